/*
 * Sends legacy native ad events to Unity through the base communicator. A show event carries the
 * request id and banner content, serialized as NativeShowInfo JSON, while a destroy event carries
 * only the request id.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.moshi.TapsellMoshi

class LegacyUnityCommunicator(
    unityGateway: UnityGateway,
    moshi: TapsellMoshi
) : AbstractUnityCommunicator(unityGateway, moshi) {
    /**
     * These names are the keys Unity receives with each message, so renaming one changes what the
     * receiving side sees.
     */
    companion object {
        const val ON_NATIVE_AD_SHOW = "OnLegacyNativeAdShow"
        const val ON_NATIVE_AD_DESTROY = "OnLegacyNativeAdDestroy"
    }

    fun sendNativeAdShow(
            requestId: String,
            bannerContent: LegacyNativeBannerContent
    ) {
        sendMessageToUnity(
                ON_NATIVE_AD_SHOW,
                toJson(NativeShowInfo::class.java, NativeShowInfo(requestId, bannerContent))
        )
    }

    fun sendNativeAdDestroy(
            requestId: String
    ) {
        // The id goes out as a plain string, not wrapped in JSON.
        sendMessageToUnity(
                ON_NATIVE_AD_DESTROY,
                requestId
        )
    }
}
