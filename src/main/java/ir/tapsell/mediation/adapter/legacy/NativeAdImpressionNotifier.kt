/*
 * Tells the listener registered for the request id about an impression; a missing component or
 * listener makes this a no-op.
 */
package ir.tapsell.mediation.adapter.legacy

class NativeAdImpressionNotifier(
        private val requestId: String
) : () -> Unit {
    override fun invoke() {
        LegacyComponentLocator.getComponent("Unable to notify native ad impression.")
                ?.nativeRegistry()
                ?.listeners?.get(requestId)
                ?.onAdImpression()
    }
}
