/*
 * Reports a failed native load to the request listener stored for requestId, sending a null
 * message as an empty string along with an empty list.
 */
package ir.tapsell.mediation.adapter.admob

class NativeRequestFailureNotifier(private val requestId: String, private val message: String?) :
    () -> Unit {
    override fun invoke() {
        AdmobComponentLocator.getAdapterComponent("Unable to notify native ad request failure.")
            ?.stateHolder
            ?.requestListeners
            ?.get(requestId)
            ?.onFailure(requestId, message ?: "", listOf())
    }
}
