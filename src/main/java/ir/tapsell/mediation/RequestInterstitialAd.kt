/*
 * Requests an interstitial ad for a zone as a runnable task. It returns early when no mediator
 * component is available. Otherwise it gives the debouncer, under zoneId, an
 * InterstitialRequestAction built from the debouncer, the current Unity activity and a listener
 * bound to listenerKey.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.MediatorComponentHelper.UnityRequestListener
import ir.tapsell.mediation.MediatorComponentHelper.getComponentOrLog
internal class RequestInterstitialAd(
    private val zoneId: String,
    private val listenerKey: String
) : () -> Unit {
    override fun invoke() {
        val mediatorComponent = getComponentOrLog("Unable to request for interstitial ad.") ?: return
        val debouncer = mediatorComponent.adRequestDebouncer()
        val activity = mediatorComponent.unityGateway().currentActivity()
        val listener = UnityRequestListener(listenerKey)

        debouncer.requestWithDebounce(
            zoneId, InterstitialRequestAction(
                debouncer,
                zoneId,
                activity,
                listener
            )
        )
    }
}
