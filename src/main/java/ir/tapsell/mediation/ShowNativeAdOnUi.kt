/*
 * Starts showing a native ad by id. It resolves the mediator component, logging and returning when
 * that component is absent. It then builds a NativeAdView for the current activity and passes it
 * to NativeShowAction.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ShowNativeAdOnUi(private val adId: String) : () -> Unit {
    override fun invoke() {
        val mediatorComponent =
            MediatorComponentHelper.getComponentOrLog("Unable to show native ad.") ?: return

        val currentActivity = mediatorComponent.unityGateway().currentActivity()
        // The view is built inside uiExecutor, and only then is the show action handed to
        // cpuExecutor with that view and activity.
        uiExecutor {
            val nativeView = NativeAdView.Builder(NativeAdViewContainer(currentActivity)).build()
            cpuExecutor(NativeShowAction(mediatorComponent, adId, nativeView, currentActivity))
        }
    }
}
