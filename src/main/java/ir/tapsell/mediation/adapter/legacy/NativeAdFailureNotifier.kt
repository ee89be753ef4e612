/*
 * Passes a native ad failure to the request's registered listener, turning a null message into an
 * empty string. It does nothing when the component or listener is missing.
 */
package ir.tapsell.mediation.adapter.legacy

class NativeAdFailureNotifier(
        private val requestId: String,
        private val message: String?
) : () -> Unit {
    override fun invoke() {
        LegacyComponentLocator.getComponent("Unable to notify native ad impression failure.")
                ?.nativeRegistry()
                ?.listeners?.get(requestId)
                ?.onAdFailed(message ?: "")
    }
}
