package ir.tapsell.sentry

import android.util.Log
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.TapsellLogger
import ir.tapsell.sentry.report.SentryDataProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Turns each log item marked for Sentry into an event with the registered providers' data. There is no
 * Sentry server, so the event is written to logcat.
 */
class Sentry : LogHandler {

    /**
     * Copy-on-write lets providers register on one thread while an event is being built on
     * another.
     */
    private val dataProviders = CopyOnWriteArrayList<SentryDataProvider>()

    fun registerDataProvider(provider: SentryDataProvider) {
        dataProviders.add(provider)
    }

    override fun onLog(logItem: TapsellLogger.LogItem) {
        // Items not marked for Sentry are ignored here and only go to other log handlers.
        if (!logItem.sentryReport) return
        // Providers are asked when each event is built, so the module data is current for that log
        // item.
        val event = mapOf(
            "level" to logItem.level,
            "tags" to logItem.tags,
            "message" to logItem.message,
            "error" to logItem.throwable?.toString(),
            "data" to logItem.logData,
            "modules" to dataProviders.map { it.provideData() }
        )
        Log.e("Tapsell Sentry", "Event: $event", logItem.throwable)
    }
}
