/*
 * Describes an ad request from the app side: each subclass fixes the ad type, and Banner also
 * carries a size.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.utils.common.IdGenerator

/**
 * The private constructor limits instances to the nested subclasses, none of which passes id, so
 * each request gets a fresh IdGenerator id.
 */
sealed class AdRequest private constructor(
    val id: String = IdGenerator.generateId(),
    val type: AdType,
    /** Can be changed after the request is created */
    var zoneId: String
) {
    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(
        type = AdType.BANNER,
        zoneId = zoneId
    )

    class Interstitial(zoneId: String) : AdRequest(
        type = AdType.INTERSTITIAL,
        zoneId = zoneId
    )

    class RewardedVideo(zoneId: String) : AdRequest(
        type = AdType.REWARDED_VIDEO,
        zoneId = zoneId
    )

    class PreRoll(zoneId: String) : AdRequest(
        type = AdType.PRE_ROLL,
        zoneId = zoneId
    )

    class Native(zoneId: String) : AdRequest(
        type = AdType.NATIVE,
        zoneId = zoneId
    )

}
