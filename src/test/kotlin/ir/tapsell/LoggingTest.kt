/*
 * Tests three consumers of TapsellLogger items. LogcatLogHandler filters by a configured level and
 * appends data only when enabled. Aggregation holds items under a key and hands on one combined
 * item once its time ends. Sentry reports the items marked for it together with data from its
 * registered providers. Logcat and Sentry output are read back through Robolectric's ShadowLog.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.LogHandler
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.TapsellLogger
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider
import ir.tapsell.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    private val config = TapsellConfig(TapsellMoshi(), TapsellStorage(TapsellMoshi(), RuntimeEnvironment.getApplication()))

    @Test
    fun logcatShowsItemsFromTheConfiguredLevelAndDataOnlyWhenEnabled() {
        val logger = TapsellLogger()
        logger.addHandler(LogcatLogHandler(config))
        // The level is set after the handler was created and still applies to the items logged
        // below.
        config.updateConfig(mapOf("logcatLogLevel" to "WARN"))

        logger.info("Config", "below the level")
        logger.warn("Config", "Fetch", "at the level", "Key" to 1)
        // This error item is lowered to DEBUG for logcat, which is below WARN, so it is not
        // printed.
        logger.error.message("lowered for logcat").withTag("Config").useLogCatLevel(LogLevel.DEBUG).log()

        config.updateConfig(mapOf("logcatLogDataEnabled" to true))
        // Once data logging is on, the data map follows the message after two spaces, giving "with
        // data  {Key=2}". The WARN item above was printed without its data.
        logger.error("Config", "with data", RuntimeException("boom"), "Key" to 2)

        val logs = ShadowLog.getLogs().filter { it.tag.startsWith("Tapsell") }
        assertEquals(listOf("at the level", "with data  {Key=2}"), logs.map { it.msg })
        assertEquals(listOf("Tapsell", "Tapsell Config"), logs.map { it.tag })
        assertEquals(listOf(android.util.Log.WARN, android.util.Log.ERROR), logs.map { it.type })
    }

    @Test
    fun itemsAggregatedUnderOneKeyAreLoggedOnceWhenTheTimeEnds() {
        val logger = TapsellLogger()
        val handled = CopyOnWriteArrayList<TapsellLogger.LogItem>()
        logger.addHandler(object : LogHandler {
            override fun onLog(logItem: TapsellLogger.LogItem) {
                handled.add(logItem)
            }
        })
        repeat(3) { n ->
            logger.warn.message("failure").withData("Url", "host$n")
                .aggregate("failures", millis(300)) { message("failures: ${logs.size}") }
                .log()
        }
        // Nothing reaches the handler before the 300 ms window ends.
        assertTrue(handled.isEmpty())
        // Sleeping 800 ms, well past the 300 ms window, gives the aggregate time to be handed on.
        Thread.sleep(800)
        // One item arrives, with the message the builder made from logs.size (3), holding each
        // original item with its own Url data in order.
        assertEquals(listOf("failures: 3"), handled.map { it.message })
        assertEquals(listOf("host0", "host1", "host2"), handled.single().logs.map { it.logData["Url"] })
    }

    @Test
    fun sentryReportsOnlyMarkedItemsWithEveryProvidersData() {
        val logger = TapsellLogger()
        val sentry = Sentry()
        sentry.registerDataProvider(object : SentryDataProvider {
            override fun provideData() = mapOf("Zones" to "zone-1")
        })
        logger.addHandler(sentry)

        // This item is not marked with reportToSentry, so Sentry does not report it.
        logger.error("Unity", "not marked")
        logger.error.message("marked").withTag("Unity").reportToSentry().log()

        val events = ShadowLog.getLogs().filter { it.tag == "Tapsell Sentry" }
        assertEquals(1, events.size)
        // The single Sentry event contains both the message and the provider's "zone-1" data.
        assertTrue(events.single().msg.contains("marked") && events.single().msg.contains("zone-1"))
    }
}
