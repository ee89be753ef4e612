/*
 * Builds one LogcatLogHandler from TapsellConfigProvider's value on first get, then reuses it.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal object LogcatHandlerProvider : Provider<LogcatLogHandler> {
    private val handler by lazy { LogcatLogHandler(TapsellConfigProvider.get()) }

    override fun get(): LogcatLogHandler = handler
}
