/*
 * A log call of any level builds a LogItem from the tag, the optional type, the message, the error
 * and the data pairs, and logs it at once. For more options a caller takes a fresh item from
 * error, warn or info and chains its setters before calling log. An item given an aggregation key
 * is not dispatched by itself. The first item under a key opens a window and later ones join it.
 * When the time passes, one merged item carries them all to the handlers from the CPU executor.
 * Handlers see only items dispatched after they were added.
 */
package ir.tapsell.internal.log

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.utils.common.Time
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands every log item to each added handler, on the calling thread.
 */
open class TapsellLogger {

    /**
     * Copy-on-write, so handlers can be added while another thread dispatches.
     */
    private val handlers = CopyOnWriteArrayList<LogHandler>()
    /**
     * Items waiting per aggregation key; a key is present only while its window is open, and every
     * access locks this map.
     */
    private val aggregated = mutableMapOf<String, MutableList<LogItem>>()

    fun addHandler(handler: LogHandler) {
        handlers.add(handler)
    }

    /**
     * Each read returns a new item, which does nothing until log is called on it.
     */
    val error: LogItem get() = LogItem(LogLevel.ERROR)
    val warn: LogItem get() = LogItem(LogLevel.WARN)
    val info: LogItem get() = LogItem(LogLevel.INFO)

    /**
     * The overloads of each level differ only in whether a type tag and an exception are given;
     * all of them end in log.
     */
    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, tag, null, message, null, data)
    fun trace(tag: String, type: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, tag, type, message, null, data)
    fun trace(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, tag, null, message, exception, data)
    fun trace(tag: String, type: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, tag, type, message, exception, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, tag, null, message, null, data)
    fun debug(tag: String, type: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, tag, type, message, null, data)
    fun debug(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, tag, null, message, exception, data)
    fun debug(tag: String, type: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, tag, type, message, exception, data)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, tag, null, message, null, data)
    fun info(tag: String, type: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, tag, type, message, null, data)
    fun info(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, tag, null, message, exception, data)
    fun info(tag: String, type: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, tag, type, message, exception, data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, tag, null, message, null, data)
    fun warn(tag: String, type: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, tag, type, message, null, data)
    fun warn(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, tag, null, message, exception, data)
    fun warn(tag: String, type: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, tag, type, message, exception, data)

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, tag, null, message, null, data)
    fun error(tag: String, type: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, tag, type, message, null, data)
    fun error(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, tag, null, message, exception, data)
    fun error(tag: String, type: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, tag, type, message, exception, data)

    fun wtf(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, tag, null, message, null, data)
    fun wtf(tag: String, type: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, tag, type, message, null, data)
    fun wtf(tag: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, tag, null, message, exception, data)
    fun wtf(tag: String, type: String, message: String, exception: Throwable?, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, tag, type, message, exception, data)

    private fun log(level: LogLevel, tag: String, type: String?, message: String, exception: Throwable?, data: Array<out Pair<String, Any?>>) {
        // The type, when given, becomes a second tag: tag "A" with type "B" gives tags [A, B].
        val item = LogItem(level).withTag(*listOfNotNull(tag, type).toTypedArray()).message(message)
        exception?.let { item.withError(it) }
        data.forEach { item.withData(it.first, it.second) }
        // Items built here have no aggregation set, so they are dispatched at once on the caller's
        // thread.
        item.log()
    }

    private fun dispatch(item: LogItem) {
        // Runs each handler on the current thread; a handler that throws stops the ones after it.
        handlers.forEach { it.onLog(item) }
    }

    /**
     * Items logged under one key within the time are held, then logged as one item that the block builds.
     */
    private fun aggregate(item: LogItem, key: String, time: Time, block: LogItem.() -> Unit) {
        synchronized(aggregated) {
            // A window for this key is open: the item joins it, and the call returns without
            // scheduling again.
            aggregated[key]?.let { it.add(item); return }
            aggregated[key] = mutableListOf(item)
        }
        // Runs once after the time, so the merged item is dispatched on the executor's thread, not
        // the caller's.
        cpuExecutor(time) {
            // Removing the key under the lock ends the window, so an item that arrives after this
            // opens a new one.
            val logs = synchronized(aggregated) { aggregated.remove(key)!! }
            // Level, tags, logcat level and Sentry flag come from the item that opened the window,
            // as does the block; the held items go into logs.
            val merged = LogItem(item.level)
            merged.tags.addAll(item.tags)
            merged.logCatLevel = item.logCatLevel
            merged.sentryReport = item.sentryReport
            merged.logs = logs
            merged.block()
            dispatch(merged)
        }
    }

    /**
     * Inner, so log reaches the owning logger's dispatch and aggregate.
     */
    inner class LogItem(val level: LogLevel) {
        var logCatLevel: LogLevel? = null
        val tags = mutableListOf<String>()
        var message: String? = null
        var throwable: Throwable? = null
        val logData = mutableMapOf<String, Any?>()
        var logCatForceDataInclusion = false
        var sentryReport = false
        var logs: List<LogItem> = emptyList()
        /**
         * When set, log hands the item to its aggregation window instead of to the handlers.
         */
        private var aggregation: (() -> Unit)? = null

        fun message(message: String) = apply { this.message = message }
        fun withTag(vararg tags: String) = apply { this.tags.addAll(tags) }
        fun withError(throwable: Throwable) = apply { this.throwable = throwable }
        fun withData(key: String, value: Any?) = apply { logData[key] = value }
        fun reportToSentry() = apply { sentryReport = true }
        fun doNotReportToSentry() = apply { sentryReport = false }
        fun useLogCatLevel(level: LogLevel) = apply { logCatLevel = level }
        fun forceLogCatLogDataInclusion() = apply { logCatForceDataInclusion = true }
        /**
         * Only records the key, time and block; nothing is held until log is called.
         */
        fun aggregate(key: String, time: Time, block: LogItem.() -> Unit) =
            apply { aggregation = { aggregate(this, key, time, block) } }

        fun log() {
            // invoke returns Unit, which is not null, so dispatch runs only when no aggregation
            // was set.
            aggregation?.invoke() ?: dispatch(this)
        }
    }
}
