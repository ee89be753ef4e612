package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.moshi.TapsellMoshi

/**
 * Sends messages to the Unity game. The ad state messages do nothing here; a communicator that tells Unity of
 * them overrides them.
 */
abstract class AbstractUnityCommunicator(
    private val unityGateway: UnityGateway,
    private val moshi: TapsellMoshi
) {

    /**
     * gameObjectName is the name of the Unity method that gets the message.
     */
    fun sendMessageToUnity(gameObjectName: String, message: String) {
        unityGateway.sendMessageToUnity(gameObjectName, message)
    }

    fun <T> toJson(type: Class<T>, value: T): String = moshi.toJson(type, value)

    open fun sendAdClosed(adId: String, completionState: AdShowCompletionState) {}

    open fun sendAdImpression(adId: String) {}

    open fun sendAdClicked(adId: String) {}

    open fun sendFailedShow(adId: String, message: String) {}
}
