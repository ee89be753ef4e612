/*
 * Handles a native ad click for one request id. It first tells the registered listener, then
 * schedules the SDK click on the UI executor.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

class NativeAdClickNotifier(
        private val requestId: String
) : () -> Unit {
    override operator fun invoke() {
        // If the component is missing, the locator logs and nothing else runs.
        LegacyComponentLocator.getComponent("Unable to notify native ad click.")
                ?.run {
                    nativeRegistry().listeners[requestId]?.onAdClicked()

                    val adaptation = nativeAdaptation()
                    // A missing entry throws AdNotFoundException even though the listener has
                    // already been told of the click.
                    adaptation.nativeAdEntries[requestId]?.let { uiExecutor(NativeBannerClickAction(adaptation, it)) }
                            ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, requestId)
                }
    }
}
