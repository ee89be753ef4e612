/*
 * Destroys a native ad by its id when invoked, using the fill info held by the show handler and
 * the adapter for that fill's network and ad type.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

class DestroyNativeAdAction(
        adId: String
): () -> Unit {

    private val adId: String

    init {
        this.adId = adId
    }

    override fun invoke() {
        val component = MediatorComponentHelper.getComponentOrLog("Unable to destroy native ad.") ?: return
        val adShowManager = component.showDebouncer()
                ?.showHandler
                ?: return
        // A missing component, show handler or fill info ends the call silently, and a non-native
        // adapter leaves the fill record in place.
        val adFillInfo = adShowManager.findFillInfo(adId) ?: return
        val adapter = adShowManager.getAdapter(adFillInfo.network, adFillInfo.adType)
        if (adapter is NativeAdapter) {
            adapter.destroyAd(adFillInfo.id)
            adShowManager.adStateHolder.adFills.remove(adFillInfo.id)
        }
    }
}
