/*
 * Models one ad network's configuration for a single zone as read from JSON, with one sealed
 * subclass per ad format. Every subclass passes the four shared fields to the base constructor and
 * overrides only options, whose default depends on the format. This lets Moshi's generated
 * adapters fill options when the JSON omits it.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

sealed class AdNetworkAdConfigData(
    @Json(name = "adNetwork") val adNetwork: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
) {
    @Json(name = "options")
    abstract val options: AdOptions

    /**
     * The subclass constructor parameters other than options are plain parameters, not properties,
     * so the four shared fields are declared once in the parent while the generated adapter still
     * reads them by key.
     */
    @JsonClass(generateAdapter = true)
    class RewardedVideo(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.RewardedVideo,
    ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Interstitial,
    ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Banner,
    ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Native,
    ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions = AdOptions.Native,
    ) : AdNetworkAdConfigData(adNetwork, zoneId, gapTime, timeout)
}
