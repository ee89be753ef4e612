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
     * messageName is the name of the Unity method that gets the message.
     */
    fun sendMessageToUnity(messageName: String, message: String) {
        // Every message goes through unityGateway; messageName must match a method that the Unity
        // side receives.
        unityGateway.sendMessageToUnity(messageName, message)
    }

    /**
     * Builds the JSON text that a message to Unity carries, using the shared Moshi setup.
     */
    fun <T> toJson(type: Class<T>, value: T): String = moshi.toJson(type, value)

    open fun sendAdClosed(adId: String, completionState: AdShowCompletionState) {}

    open fun sendAdImpression(adId: String) {}

    open fun sendAdClicked(adId: String) {}

    open fun sendFailedShow(adId: String, message: String) {}
}
