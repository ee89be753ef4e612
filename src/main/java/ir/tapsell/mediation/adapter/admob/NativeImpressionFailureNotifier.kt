/*
 * Reports a failed native impression to the show listener for requestId and turns a null message
 * into an empty string; nothing happens if there is no component or listener.
 */
package ir.tapsell.mediation.adapter.admob

class NativeImpressionFailureNotifier(private val requestId: String, private val message: String?) :
    () -> Unit {
    override fun invoke() {
        AdmobComponentLocator.getAdapterComponent("Unable to notify native ad impression failure.")
            ?.stateHolder
            ?.showListeners
            ?.get(requestId)
            ?.onAdFailed(message ?: "")
    }
}
