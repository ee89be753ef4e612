/*
 * Round-trips wire models through TapsellMoshi after MoshiPolymorphicConfigurator is added, which
 * lets the tests read subtypes back. The tests check three things: the label fields that a Report
 * subtype is written with, how a WaterfallResponse is picked by its adType, and the mapping of
 * unknown networks and options to their Unknown values.
 */
package ir.tapsell

import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.MoshiPolymorphicConfigurator
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.millis
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WireJsonTest {

    /**
     * Without this configurator, the tests below cannot read a subtype back from the type, state
     * or adType fields.
     */
    private val moshi = TapsellMoshi().apply { enhance(MoshiPolymorphicConfigurator) }

    @Test
    fun reportsAreWrittenWithTheirTypeAndStateLabelsAndReadBack() {
        val closed = Report.Impression.Closed("request", "wf", "zone", "config", ConnectionType.Wifi,
            AdNetwork.Name.Legacy, null, millis(120), AdShowCompletionState.SKIPPED)
        // Serialized through the Report base type, so the written JSON must carry the labels that
        // identify the subtype.
        val json = JSONObject(moshi.toJson(Report::class.java, closed))

        // The latency millis(120) is written as the plain number 120. The enums are written by
        // name.
        assertEquals(listOf("IMPRESSION", "CLOSED", "SKIPPED", "Wifi", "wf", 120),
            listOf("type", "state", "completionState", "connectionType", "waterfallId", "requestResponseLatency").map { json.get(it) })
        // The null subNetwork is left out of the JSON rather than written as null.
        assertTrue(!json.has("subNetwork"))
        // The cast throws if the labels lead to any subtype other than Closed.
        val read = moshi.fromJson(Report::class.java, json.toString()) as Report.Impression.Closed
        // reportId is part of the JSON, so the report read back keeps the same id.
        assertEquals(listOf(closed.reportId, "zone", AdShowCompletionState.SKIPPED), listOf(read.reportId, read.zoneId, read.completionState))
    }

    @Test
    fun aZoneWaterfallIsReadByItsAdTypeAndKeptWithItsNetworks() {
        val response = moshi.fromJson(WaterfallResponse::class.java, """{"waterfallId":"wf","adType":"INTERSTITIAL","waterfall":[
            {"adNetwork":"Legacy","zoneId":"l-zone","gapTime":0,"timeout":10000},
            {"adNetwork":"Someone","zoneId":"s-zone","gapTime":500,"timeout":2000,"options":{"jsonType":"VIDEO_WALL"}}]}""")
        assertTrue(response is WaterfallResponse.Interstitial)
        val networks = response.waterfall.map { AdNetworkAdConfig.createConfig(it) }
        assertEquals(listOf(AdNetwork.Name.Legacy, AdNetwork.Name.Unknown), networks.map { it.name })
        assertEquals(listOf(AdOptions.Interstitial, AdOptions.Unknown), networks.map { it.options })

        val waterfall = Waterfall(response.waterfallId, "zone", response.adType, networks)
        val kept = moshi.fromJson(Waterfall::class.java, moshi.toJson(Waterfall::class.java, waterfall))
        // Values come back after writing and reading: the gapTime of 500 becomes millis(500), and
        // the Unknown network keeps its own zone id.
        assertEquals(listOf(AdType.INTERSTITIAL, "s-zone", millis(500)), listOf(kept.adType, kept.networks[1].zoneId, kept.networks[1].gapTime))
        assertEquals(listOf(AdNetwork.Name.Legacy, AdNetwork.Name.Unknown), kept.networks.map { it.name })
        // Each network config is still read as the Interstitial subtype, including the Unknown
        // one.
        assertTrue(kept.networks.all { it is AdNetworkAdConfig.Interstitial })
    }
}
