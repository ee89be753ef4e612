/*
 * Defines the report records for ad events: fill, refill, revenue and a family of impression
 * events. Each concrete class fixes its own event type and passes the fields shared by all reports
 * to Report, whose secondary constructor stamps the current time and a new id. A report's identity
 * is that id alone, so reports with identical content but different ids are unequal. Field names
 * in JSON come from the @Json annotations, and the concrete classes ask Moshi to build adapters
 * for them.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.AdEventType
import ir.tapsell.mediation.AdFillStat
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.ImpressionState
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now

/**
 * time and reportId are vars, so they can be reassigned after construction; equals and hashCode
 * read reportId, so changing it while a report is a key in a hash map or an element of a hash set
 * breaks lookup there.
 */
sealed class Report(//type of the report, such as FILL/REFILL/IMPRESSION/REVENUE
    @Json(name = "type") val reportType: AdEventType,
    @Json(name = "requestId") val requestId: String,
    //the zoneId that is associated with the report
    @Json(name = "zoneId") val zoneId: String,
    //the configId of the config file that is associated with the report
    @Json(name = "configId") val configId: String,
    //the network connection type when the ad event happens
    @Json(name = "connectionType") val connectionType: ConnectionType,
    //the adNetwork when the ad event happens
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name?,
    @Json(name = "subNetwork") val subNetwork: String?,
    //the time between request and response of one single request
    @Json(name = "requestResponseLatency") val requestResponseLatency: Time,
    //the time when the report is being created, this will be assigned by default... do not pass it as a param
    @Json(name = "time") var time: Time,
    //the unique identifier of the report
    @Json(name = "id") var reportId: String
) {

    /**
     * Every subclass in this file builds through this constructor, so each new report gets now()
     * as its time and a newly generated id. Two reports built from the same arguments therefore
     * compare unequal.
     */
    constructor(
        reportType: AdEventType,
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time
    ) : this(
        reportType = reportType,
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency,
        time = now(),
        reportId = IdGenerator.generateId()
    )


    /**
     * Type and content are ignored here: a Fill and an Impression.Clicked that share a reportId
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Report && reportId == other.reportId
    }

    /**
     * Hashes only reportId, matching equals, so hashed collections treat reports with the same id
     * as one entry.
     */
    override fun hashCode(): Int {
        return reportId.hashCode()
    }

    /**
     * Always tagged FILL. Unlike Refill, it also records which waterfall served the request.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String, zoneId: String, configId: String, connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?, requestResponseLatency: Time,
        //the id of the waterfall
        @Json(name = "waterfallId") val waterfallId: String,
        //the array of adNetwork responses of this fill request
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        //the result of the fill, whether it was successful or not
        @Json(name = "result") val result: AdFillStat
    ) : Report(
        reportType = AdEventType.FILL, requestId = requestId,
        zoneId = zoneId, configId = configId, connectionType = connectionType,
        adNetwork = adNetwork, subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    )

    /**
     * Always tagged REFILL. It has the same shape as Fill but no waterfallId.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String, zoneId: String, configId: String, connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?, subNetwork: String?, requestResponseLatency: Time,
        //the array of adNetwork responses of this refill request
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        //the result of the refill, whether it was successful or not
        @Json(name = "result") val result: AdFillStat
    ) : Report(
        reportType = AdEventType.REFILL, requestId = requestId,
        zoneId = zoneId, configId = configId, connectionType = connectionType,
        adNetwork = adNetwork, subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    )

    /**
     * Always tagged REVENUE. It pairs the waterfall id with the AdRevenue figure from the ad
     * network.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String, zoneId: String, configId: String, connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?, subNetwork: String?, requestResponseLatency: Time,
        //the id of the waterfall
        @Json(name = "waterfallId") val waterfallId: String,
        //the revenue that was reported by the adNetwork
        @Json(name = "revenue") val revenue: AdRevenue
    ) : Report(
        reportType = AdEventType.REVENUE, requestId = requestId,
        zoneId = zoneId, configId = configId, connectionType = connectionType,
        adNetwork = adNetwork, subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency
    )

    /**
     * Every impression subclass is tagged IMPRESSION and passes a fixed ImpressionState here.
     * Unlike Fill, Refill and Revenue, these subclasses take requestId then waterfallId before
     * zoneId, so a positional call copied from those classes would swap the arguments silently,
     * since all three are Strings.
     */
    sealed class Impression(requestId: String, zoneId: String, configId: String,
                            connectionType: ConnectionType,
                            adNetwork: AdNetwork.Name?, subNetwork: String?,
                            requestResponseLatency: Time,
                            @Json(name = "waterfallId") val waterfallId: String,
                            @Json(name = "state") state: ImpressionState) :
        Report(reportType = AdEventType.IMPRESSION,
            requestId = requestId,
            zoneId = zoneId, configId = configId, connectionType = connectionType,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency) {
        // Passes INITIAL and adds no fields beyond the shared ones.
        @JsonClass(generateAdapter = true)
        class Initial(requestId: String, waterfallId: String, zoneId: String, configId: String,
                      connectionType: ConnectionType,
                      adNetwork: AdNetwork.Name?,
                      subNetwork: String?, requestResponseLatency: Time) :
            Impression(requestId = requestId, waterfallId = waterfallId, state = ImpressionState.INITIAL,
                zoneId = zoneId, configId = configId, connectionType = connectionType,
                adNetwork = adNetwork, subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
            )

        // Passes VERIFIED and adds no fields beyond the shared ones.
        @JsonClass(generateAdapter = true)
        class Verified(requestId: String, waterfallId: String, zoneId: String, configId: String,
                       connectionType: ConnectionType,
                       adNetwork: AdNetwork.Name?,
                       subNetwork: String?, requestResponseLatency: Time) : Impression(
            requestId = requestId, waterfallId = waterfallId, state = ImpressionState.VERIFIED,
            zoneId = zoneId, configId = configId, connectionType = connectionType,
            adNetwork = adNetwork, subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency
        )

        // Passes FAILED. It is one of only two impression subclasses with an extra field, here the
        // message text.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String, waterfallId: String, zoneId: String, configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?, subNetwork: String?, requestResponseLatency: Time,
            @Json(name = "message") val message: String
        ) :
            Impression(
                requestId = requestId, waterfallId = waterfallId, state = ImpressionState.FAILED,
                zoneId = zoneId, configId = configId,
                connectionType = connectionType, adNetwork = adNetwork, subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
            )

        // Passes CLOSED and adds the completion state the ad show ended in.
        @JsonClass(generateAdapter = true)
        class Closed(requestId: String, waterfallId: String,
                     zoneId: String, configId: String, connectionType: ConnectionType,
                     adNetwork: AdNetwork.Name?, subNetwork: String?,
                     requestResponseLatency: Time,
                     @Json(name = "completionState") val completionState:
                     AdShowCompletionState) :
            Impression(requestId = requestId, waterfallId = waterfallId, state = ImpressionState.CLOSED,
                zoneId = zoneId, configId = configId,
                connectionType = connectionType, adNetwork = adNetwork, subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
            )

        // Passes CLICKED and adds no fields beyond the shared ones.
        @JsonClass(generateAdapter = true)
        class Clicked(requestId: String, waterfallId: String, zoneId: String, configId: String,
                      connectionType: ConnectionType,
                      adNetwork: AdNetwork.Name?, subNetwork: String?, requestResponseLatency: Time) :
            Impression(requestId = requestId, waterfallId = waterfallId, state = ImpressionState.CLICKED,
                zoneId = zoneId, configId = configId,
                connectionType = connectionType, adNetwork = adNetwork, subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
            )

        // Passes REWARDED and adds no fields beyond the shared ones.
        @JsonClass(generateAdapter = true)
        class Rewarded(requestId: String, waterfallId: String, zoneId: String, configId: String,
                       connectionType: ConnectionType,
                       adNetwork: AdNetwork.Name?, subNetwork: String?, requestResponseLatency: Time) :
            Impression(requestId = requestId, waterfallId = waterfallId, state = ImpressionState.REWARDED,
                zoneId = zoneId, configId = configId,
                connectionType = connectionType, adNetwork = adNetwork, subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
            )

    }
}
