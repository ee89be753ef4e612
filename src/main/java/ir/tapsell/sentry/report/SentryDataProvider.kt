package ir.tapsell.sentry.report

/**
 * Adds a module's state to every event that Sentry reports.
 */
interface SentryDataProvider {
    /**
     * Called again for every reported event, so it gives the module's state at that moment.
     */
    fun provideData(): Map<String, Any>
}
