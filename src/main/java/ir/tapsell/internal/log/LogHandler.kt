/*
 * Receives every item TapsellLogger dispatches, including merged aggregate items.
 */
package ir.tapsell.internal.log

interface LogHandler {
    fun onLog(logItem: TapsellLogger.LogItem)
}
