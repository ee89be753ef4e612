/*
 * Acts as a callback that shows a native ad by id when invoked. It asks the show handler for the
 * fill info of adId and looks up the adapter for that fill's network and ad type. If the adapter
 * is a NativeAdapter, it shows the ad into the given view. The Boolean argument is not read.
 * Nothing happens when showAd returns null or when the adapter is not a NativeAdapter.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class NativeAdShowAction(
    private val showDebouncer: ShowDebouncer,
    private val adId: String,
    private val nativeAdView: NativeAdView,
    private val currentActivity: Activity,
    private val adStateListener: AdStateListener.Native?
) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val showHandler = showDebouncer.showHandler

        val fillInfo = showHandler.showAd(adId, adStateListener)
        fillInfo?.let {

            val adapter: Adapter? =
                showHandler.getAdapter(it.adNetwork, it.adType)

            val nativeAdapter = adapter as? NativeAdapter

            // The NativeReporter is constructed only inside this call, so the impression report is
            // sent only when a native adapter was found. Options of any other type are cast to
            // null rather than failing.
            nativeAdapter?.showAd(
                it.adId,
                nativeAdView,
                it.adOptions as? AdOptions.Native,
                currentActivity,
                AdStateReporter.NativeReporter(
                    it,
                    adStateListener,
                    showHandler.reportManager
                )
            )
        }
    }
}
