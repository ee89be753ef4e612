/*
 * Describes how one ad network is configured for one zone in a waterfall, with one subclass per ad
 * format. Each config carries the network name, zone id, gap time, timeout and format-specific
 * AdOptions, and Moshi annotations give the JSON field names. The companion factory turns an
 * AdNetworkAdConfigData into the matching subclass, copying its fields and resolving the network
 * name string into AdNetwork.Name.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.network.model.AdNetworkAdConfigData
import ir.tapsell.utils.common.Time

/**
 * nativeVideoOnly defaults to false, and none of the five subclasses passes it, so their instances
 * keep false.
 */
sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork")
    val name: AdNetwork.Name,
    @Json(name = "zoneId")
    val zoneId: String,
    @Json(name = "gapTime")
    val gapTime: Time,
    @Json(name = "timeout")
    val timeout: Time,
    @Json(name = "nativeVideoOnly")
    val nativeVideoOnly: Boolean = false
) {
    /**
     * Declared abstract so each format subclass supplies its own AdOptions through its
     * constructor.
     */
    @Json(name = "options")
    abstract val options: AdOptions


    /**
     * The five format subclasses take the same arguments and differ only in their type, which
     * records the ad format.
     */
    @JsonClass(generateAdapter = true)
    class RewardedVideo(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    companion object AdNetworkAdConfigFactory {
        /**
         * The name is resolved before the format is chosen, so an unrecognized network still
         * yields a config of the right format.
         */
        fun createConfig(configData: AdNetworkAdConfigData): AdNetworkAdConfig {
            // Matching is exact and case-sensitive on the enum constant name: "Mintegral" gives
            // Name.Mintegral, while "MINTEGRAL" falls through to Unknown after a warning.
            val name = AdNetwork.Name.values()
                .firstOrNull { it.name == configData.adNetwork }
                ?: run {
                    Tlog.warn(
                        "Mediator", "Unknown adNetwork name was received in waterfall",
                        "Name" to configData.adNetwork
                    )
                    // Returning Unknown instead of throwing lets the waterfall entry still be
                    // built.
                    AdNetwork.Name.Unknown
                }
            // Each data variant maps to the config of the same format, with zone id, gap time,
            // timeout and options passed through as they are.
            return when (configData) {
                is AdNetworkAdConfigData.RewardedVideo -> {
                    RewardedVideo(
                        name,
                        configData.zoneId,
                        configData.gapTime,
                        configData.timeout,
                        configData.options
                    )
                }
                is AdNetworkAdConfigData.Interstitial -> {
                    AdNetworkAdConfig.Interstitial(
                        name,
                        configData.zoneId,
                        configData.gapTime,
                        configData.timeout,
                        configData.options
                    )
                }
                is AdNetworkAdConfigData.Native -> {
                    AdNetworkAdConfig.Native(
                        name,
                        configData.zoneId,
                        configData.gapTime,
                        configData.timeout,
                        configData.options
                    )
                }
                is AdNetworkAdConfigData.Banner -> {
                    AdNetworkAdConfig.Banner(
                        name,
                        configData.zoneId,
                        configData.gapTime,
                        configData.timeout,
                        configData.options
                    )
                }
                is AdNetworkAdConfigData.PreRoll -> {
                    AdNetworkAdConfig.PreRoll(
                        name,
                        configData.zoneId,
                        configData.gapTime,
                        configData.timeout,
                        configData.options
                    )
                }
            }
        }
    }
}
