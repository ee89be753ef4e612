/*
 * Writes SDK log items to Android logcat. Each item is first checked against a threshold, which is
 * TRACE in development and otherwise the configured logcat level. Items that pass get a tag and a
 * message whose detail depends on development mode and the data-logging flag. Each item is then
 * sent to the Log method matching its level, with or without its throwable.
 */
package ir.tapsell

import android.util.Log
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.development
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.LogLevel.DEBUG
import ir.tapsell.internal.log.LogLevel.ERROR
import ir.tapsell.internal.log.LogLevel.INFO
import ir.tapsell.internal.log.LogLevel.TRACE
import ir.tapsell.internal.log.LogLevel.WARN
import ir.tapsell.internal.log.LogLevel.WTF
import ir.tapsell.internal.log.TapsellLogger

internal class LogcatLogHandler(val config: TapsellConfig) : LogHandler {
    override fun onLog(logItem: TapsellLogger.LogItem) {
        val logLevel: LogLevel =
                if (development()) TRACE
                else config.logcatLogLevel

        // An item's own logcat level, when set, overrides its general level here and again when
        // the Log method is chosen below.
        val itemLevel = logItem.logCatLevel ?: logItem.level

        // Items whose level comes before the threshold in LogLevel's enum order are dropped.
        if (logLevel > itemLevel) {
            return
        }

        val tag: String =
                if (development() || config.logcatLogDataEnabled) {
                    "Tapsell ${logItem.tags.joinToString(" , ")}"
                } else {
                    "Tapsell"
                }

        val finalTag =
                if (tag.length > 23) {
                    // logcat doesn't allow tags of more than 23 chars anyway.
                    tag.substring(0, 23)
                } else {
                    tag
                }

        val message = logItem.message
        val throwable = logItem.throwable

        // logCatForceDataInclusion adds the data to this one item's message even when the tag
        // stays a plain "Tapsell".
        val finalMessage =
                if (development() || config.logcatLogDataEnabled || logItem.logCatForceDataInclusion) {
                    "$message  ${logItem.logData}"
                } else {
                    message
                }

        if (throwable == null) {
            when (logItem.logCatLevel ?: logItem.level) {
                // On this path a null message is logged as an empty string.
                TRACE -> Log.v(finalTag, finalMessage ?: "")
                DEBUG -> Log.d(finalTag, finalMessage ?: "")
                INFO -> Log.i(finalTag, finalMessage ?: "")
                WARN -> Log.w(finalTag, finalMessage ?: "")
                ERROR -> Log.e(finalTag, finalMessage ?: "")
                WTF -> Log.wtf(finalTag, finalMessage ?: "")
            }
        } else {
            when (logItem.logCatLevel ?: logItem.level) {
                TRACE -> Log.v(finalTag, finalMessage, throwable)
                DEBUG -> Log.d(finalTag, finalMessage, throwable)
                INFO -> Log.i(finalTag, finalMessage, throwable)
                WARN -> Log.w(finalTag, finalMessage, throwable)
                ERROR -> Log.e(finalTag, finalMessage, throwable)
                WTF -> {
                    // With no message, the wtf overload that takes only the throwable is used.
                    if (finalMessage == null) {
                        Log.wtf(finalTag, throwable)
                    } else {
                        Log.wtf(finalTag, finalMessage, throwable)
                    }
                }
            }
        }
    }
}
