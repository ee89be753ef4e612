/*
 * Destroys a banner by its ad id by finding its fill info and adapter through the show handler,
 * stopping at the first missing piece.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class BannerDestroyer(private val adId: String) : () -> Unit {
    override fun invoke() {
        val component = MediatorComponentHelper.getComponentOrLog("Unable to destroy banner ad.") ?: return
        val showHandler = (component.showDebouncer() ?: return).showHandler
        val fillInfo = showHandler.findFillInfo(adId) ?: return
        val adapter = showHandler.getAdapter(fillInfo.adNetwork, fillInfo.adType) ?: return
        // The fill record is dropped only after destroyBanner runs.
        if (adapter is BannerAdapter) {
            adapter.destroyBanner(fillInfo.adId)
            showHandler.adStateHolder.adFills.remove(fillInfo.adId)
        }
    }
}
