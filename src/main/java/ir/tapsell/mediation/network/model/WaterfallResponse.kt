/*
 * Waterfall response for one ad type. The waterfallId and adType live in the sealed base class,
 * and each subclass narrows waterfall to the matching AdNetworkAdConfigData subtype. Each subclass
 * has its own generated adapter, and nothing here chooses the subclass from the JSON.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType

sealed class WaterfallResponse(
    @Json(name = "waterfallId") val waterfallId: String,
    @Json(name = "adType") val adType: AdType
) {
    /**
     * Each subclass overrides this with a narrower element type, so code holding the base type
     * sees plain AdNetworkAdConfigData entries.
     */
    abstract val waterfall: List<AdNetworkAdConfigData>

    /**
     * The default adType matches the subclass, so building one without an explicit adType gives a
     * consistent type; the same pattern repeats in the classes below.
     */
    @JsonClass(generateAdapter = true)
    class RewardedVideo(
        waterfallId: String,
        adType: AdType = AdType.REWARDED_VIDEO,
        @Json(name = "waterfall") override val waterfall: List<AdNetworkAdConfigData.RewardedVideo>
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        adType: AdType = AdType.INTERSTITIAL,
        @Json(name = "waterfall") override val waterfall: List<AdNetworkAdConfigData.Interstitial>
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Banner(
        waterfallId: String,
        adType: AdType = AdType.BANNER,
        @Json(name = "waterfall") override val waterfall: List<AdNetworkAdConfigData.Banner>
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        adType: AdType = AdType.NATIVE,
        @Json(name = "waterfall") override val waterfall: List<AdNetworkAdConfigData.Native>
    ) : WaterfallResponse(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        adType: AdType = AdType.PRE_ROLL,
        @Json(name = "waterfall") override val waterfall: List<AdNetworkAdConfigData.PreRoll>
    ) : WaterfallResponse(waterfallId, adType)
}
