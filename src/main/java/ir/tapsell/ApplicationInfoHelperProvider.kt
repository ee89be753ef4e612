/*
 * Builds one ApplicationInfoHelper on first get, from ContextHolder's context, which must be set
 * up by then.
 */
package ir.tapsell

import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.common.di.Provider

internal object ApplicationInfoHelperProvider : Provider<ApplicationInfoHelper> {
    private val helper by lazy { ApplicationInfoHelper(ContextHolder.get()) }

    override fun get(): ApplicationInfoHelper = helper
}
