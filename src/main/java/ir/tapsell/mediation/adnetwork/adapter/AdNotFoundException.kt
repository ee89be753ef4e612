/*
 * Signals that an ad network adapter was asked to act on an ad id it has no ad for; the stage
 * defaults to SHOW.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    adId: String,
    stage: ErrorStage = ErrorStage.SHOW
) : TapsellException(
    "$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $adId."
)
