/*
 * Builds one DeviceInfoHelper from ContextHolder's context on first get and reuses it afterwards.
 */
package ir.tapsell

import ir.tapsell.utils.DeviceInfoHelper
import ir.tapsell.utils.common.di.Provider

internal object DeviceInfoHelperProvider : Provider<DeviceInfoHelper> {
    private val helper by lazy { DeviceInfoHelper(ContextHolder.get()) }

    override fun get(): DeviceInfoHelper = helper
}
