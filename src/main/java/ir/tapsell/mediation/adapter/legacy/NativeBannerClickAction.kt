/*
 * Performs the SDK click for a stored native ad entry, using the adaptation's context and the
 * entry's ad and zone ids. NativeAdClickNotifier posts this action to the UI executor.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdaptation
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class NativeBannerClickAction(
        private val nativeAdaptation: NativeAdaptation,
        private val nativeAdEntry: NativeAdaptation.NativeAdEntry
) : () -> Unit {
    override operator fun invoke() {
        TapsellNativeBannerManager.click(
                nativeAdaptation.context,
                nativeAdEntry.adId,
                nativeAdEntry.zoneId
        )
    }
}
