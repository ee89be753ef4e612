/*
 * Sends ad show events to Unity by message name: closed and failed-show events carry a JSON body
 * built with toJson, while impression and click events carry only the raw ad id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.AdShowCompletionData
import ir.tapsell.mediation.unity.FailedShowResponse
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.moshi.TapsellMoshi

class DefaultUnityCommunicator(
    gateway: UnityGateway,
    moshi: TapsellMoshi
) : AbstractUnityCommunicator(gateway, moshi) {
    /**
     * Wraps the ad id and completion state in AdShowCompletionData so Unity gets both in one JSON
     * string.
     */
    override fun sendAdClosed(
        adId: String,
        completionState: AdShowCompletionState
    ) {
        sendMessageToUnity(
            "OnAdClosed",
            toJson(AdShowCompletionData::class.java, AdShowCompletionData(adId, completionState))
        )
    }


    override fun sendAdImpression(adId: String) {
        sendMessageToUnity("OnAdImpression", adId)
    }

    override fun sendAdClicked(adId: String) {
        sendMessageToUnity("OnAdClicked", adId)
    }

    override fun sendFailedShow(
        adId: String,
        message: String
    ) {
        // The failure message travels with the ad id as a FailedShowResponse JSON object.
        sendMessageToUnity("OnFailedShow", toJson(FailedShowResponse::class.java, FailedShowResponse(adId, message)))
    }
}
