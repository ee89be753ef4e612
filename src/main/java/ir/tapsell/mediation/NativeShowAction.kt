/*
 * Starts a debounced native ad show for an ad id. NativeAdShowAction is the callback; it gets the
 * view, activity and a Unity-reporting listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.di.MediatorComponent

internal class NativeShowAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        val showDebouncer = component.showDebouncer()
        val listener = NativeAdStateListener(component, adId)

        showDebouncer.showDebounced(adId, NativeAdShowAction(showDebouncer, adId, view, activity, listener))
    }
}
