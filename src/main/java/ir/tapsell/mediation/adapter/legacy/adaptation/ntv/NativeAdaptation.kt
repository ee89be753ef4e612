/*
 * Adapts legacy Tapsell native ads to NativeAdapter. requestNewAd runs one getAd per mediation
 * request id on the UI thread, and on cpuExecutor copies the ad's texts and image addresses into a
 * NativeAdEntry before telling the listener. showAd registers the state listener in the shared
 * NativeRequestRegistry and sends the stored content to Unity. destroyAd undoes both steps and
 * tells Unity to drop the ad. nativeAdEntries and the registry's listeners are both keyed by the
 * mediation request id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.LegacyUnityCommunicator
import ir.tapsell.mediation.adapter.legacy.NativeRequestRegistry
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.sdk.nativeads.TapsellNativeBanner
import ir.tapsell.sdk.nativeads.TapsellNativeBannerListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Native ads are laid out by Unity: a show sends the ad's content there, and Unity's impression and click come
 * back through unity.Legacy to the listeners kept in the registry.
 */
class NativeAdaptation(
    private val nativeRegistry: NativeRequestRegistry,
    private val unityCommunicator: LegacyUnityCommunicator,
    val context: Context
) : NativeAdapter() {
    /**
     * Keyed by mediation request id.
     */
    val nativeAdEntries = mutableMapOf<String, NativeAdEntry>()

    /**
     * Each id is requested separately. A missing activity falls back to this adaptation's context.
     */
    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                TapsellNativeBannerManager.getAd(activity ?: context, request.zoneId, object : TapsellNativeBannerListener() {
                    override fun onAdAvailable(ad: TapsellNativeBanner) {
                        cpuExecutor {
                            // Only copied fields and adId are kept; the TapsellNativeBanner object
                            // itself is not stored.
                            val content = LegacyNativeBannerContent(ad.title, ad.description, ad.callToActionText, ad.iconUrl, ad.imageUrl)
                            // The entry exists before onSuccess, so a show started from that
                            // callback finds it.
                            nativeAdEntries[id] = NativeAdEntry(ad.adId, request.zoneId, content)
                            listener.onSuccess(id, emptyList())
                        }
                    }

                    override fun onError(message: String) {
                        cpuExecutor { listener.onFailure(id, message, emptyList()) }
                    }
                })
            }
        }
    }

    override fun showAd(id: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity, listener: AdapterAdStateListener.Native) {
        // An unknown id throws before the listener is registered or anything is sent to Unity.
        val entry = nativeAdEntries[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
        // Registered before the content goes out, so Unity's impression or click for this id finds
        // its listener.
        nativeRegistry.listeners[id] = listener
        unityCommunicator.sendNativeAdShow(id, entry.content)
    }

    override fun destroyAd(id: String) {
        // An unknown id is not an error here. Both removals simply find nothing, and the destroy
        // message is still sent to Unity.
        nativeAdEntries.remove(id)
        nativeRegistry.listeners.remove(id)
        unityCommunicator.sendNativeAdDestroy(id)
    }

    class NativeAdEntry(val adId: String, val zoneId: String, val content: LegacyNativeBannerContent)
}
