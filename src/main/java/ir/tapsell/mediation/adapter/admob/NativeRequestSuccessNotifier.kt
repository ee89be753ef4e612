/*
 * Reports a successful native load, with an empty list, to the request listener stored for
 * requestId; nothing happens when none is found.
 */
package ir.tapsell.mediation.adapter.admob

class NativeRequestSuccessNotifier(private val requestId: String) : () -> Unit {
    override fun invoke() {
        AdmobComponentLocator.getAdapterComponent("Unable to notify native ad request success.")
            ?.stateHolder
            ?.requestListeners
            ?.get(requestId)
            ?.onSuccess(requestId, listOf())
    }
}
