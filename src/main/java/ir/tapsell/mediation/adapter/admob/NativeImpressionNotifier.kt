/*
 * Tells the show listener stored for requestId about an impression, and does nothing if the
 * component or listener is missing.
 */
package ir.tapsell.mediation.adapter.admob

class NativeImpressionNotifier(private val requestId: String) : () -> Unit {
    override fun invoke() {
        AdmobComponentLocator.getAdapterComponent("Unable to notify native ad impression.")
            ?.stateHolder
            ?.showListeners
            ?.get(requestId)
            ?.onAdImpression()
    }
}
