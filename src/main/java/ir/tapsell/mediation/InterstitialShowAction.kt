/*
 * Shows an interstitial for an ad id. It gathers the show debouncer, the current activity from the
 * Unity gateway and a Unity listener from the mediator component. The show then runs through the
 * debouncer. Inside the callback, fill info from the show manager picks the adapter, which gets
 * interstitial options, the activity and a reporter wrapping the listener.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialShowAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        // If no component is available, the method returns without showing anything.
        val component = MediatorComponentHelper.getComponentOrLog("Unable to show interstitial ad.")
            ?: return

        val showDebouncer = component.showDebouncer()
        // The activity is read when invoke runs, not when the debounced callback later fires.
        val activity = component.unityGateway().currentActivity()
        val listener = InterstitialUnityListener(component, adId)

        showDebouncer.showDebounced(adId) {
            val handler = showDebouncer.showHandler
            handler.showAd(adId, listener)?.let { fillInfo ->
                (handler.getAdapter(fillInfo.adNetwork, fillInfo.adType) as? InterstitialAdapter)
                    ?.showAd(
                        fillInfo.adId,
                        fillInfo.options as? AdOptions.Interstitial,
                        activity,
                        AdStateReporter.InterstitialReporter(fillInfo, listener, handler.reportManager)
                    )
            }
        }
    }
}
