/*
 * Shows a banner when its debounced show callback runs. It first empties the container if it has
 * children. It then asks the show manager for fill info for the ad id. That info picks the
 * adapter, which gets the container, banner options, activity and a reporter wrapping the
 * listener. If no fill info comes back, or the adapter is not a BannerAdapter, nothing is shown.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class BannerShowAction(
    private val showDebouncer: ShowDebouncer,
    private val container: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Banner
) : (Boolean) -> Unit {
    /**
     * The success flag is not read, so the action behaves the same whatever value it receives.
     */
    override fun invoke(success: Boolean) {
        if (container.childCount > 0) {
            Log.w(
                "Tapsell",
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            // Removal goes through the UI executor because view hierarchies are changed on the UI
            // thread.
            uiExecutor { container.removeAllViews() }
        }

        val handler = showDebouncer.showHandler
        // A null result from showAd skips the adapter call entirely.
        handler.showAd(adId, listener)?.let { fillInfo ->
            (handler.getAdapter(fillInfo.adNetwork, fillInfo.adType) as? BannerAdapter)
                ?.showAd(
                    fillInfo.adId,
                    container,
                    fillInfo.options as? AdOptions.Banner,
                    activity,
                    AdStateReporter.BannerReporter(fillInfo, listener, handler.reportManager)
                )
        }
    }
}
