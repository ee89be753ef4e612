/*
 * Sends AdMob native-ad commands to the Unity side as named messages through the base
 * communicator. A request carries the request id and zone id serialized to JSON, while show and
 * destroy send only the request id as plain text.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adapter.admob.unity.NativeRequestInfo
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.moshi.TapsellMoshi

class AdmobUnityCommunicator(
    unityGateway: UnityGateway,
    moshi: TapsellMoshi
) : AbstractUnityCommunicator(unityGateway, moshi) {

    fun requestNativeAd(requestId: String, zoneId: String) {
        sendMessageToUnity(
            messageName = "OnAdmobNativeAdRequest",
            message = toJson(
                NativeRequestInfo::class.java,
                NativeRequestInfo(requestId, zoneId)
            )
        )
    }

    fun showNativeAd(requestId: String) {
        sendMessageToUnity(
            messageName = "OnAdmobNativeAdShow",
            message = requestId
        )
    }

    fun destroyNativeAd(requestId: String) {
        sendMessageToUnity(
            messageName = "OnAdmobNativeAdDestroy",
            message = requestId
        )
    }

}
