/*
 * Describes the request handed to an ad network adapter, carrying a list of mediation request ids,
 * an ad type fixed by each subclass and a zone id.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.utils.common.IdGenerator

/**
 * Unlike AdRequest, every property is read-only; id is generated per instance since no subclass
 * passes one.
 */
sealed class AdapterRequest private constructor(
    val mediationRequestIds: List<String>,
    val type: AdType,
    val zoneId: String,
    val id: String = IdGenerator.generateId()
) {

    class Banner(
        mediationRequestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.BANNER,
        zoneId = zoneId
    )

    class Interstitial(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.INTERSTITIAL,
        zoneId = zoneId
    )

    class RewardedVideo(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.REWARDED_VIDEO,
        zoneId = zoneId
    )

    class PreRoll(
        mediationRequestIds: List<String>,
        zoneId: String
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.PRE_ROLL,
        zoneId = zoneId
    )

    /**
     * videoOnly belongs only to native requests; the other subclasses carry no such flag, and only
     * Banner carries a size.
     */
    class Native(
        mediationRequestIds: List<String>,
        zoneId: String,
        val videoOnly: Boolean
    ) : AdapterRequest(
        mediationRequestIds = mediationRequestIds,
        type = AdType.NATIVE,
        zoneId = zoneId
    )

}
