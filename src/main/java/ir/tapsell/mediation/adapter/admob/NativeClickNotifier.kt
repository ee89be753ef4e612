package ir.tapsell.mediation.adapter.admob

class NativeClickNotifier(private val requestId: String) : () -> Unit {
    override fun invoke() {
        // Reads the show-time listener from showListeners, not the load-time one in requestListeners.
        AdmobComponentLocator.getAdapterComponent("Unable to notify native ad click.")
            ?.stateHolder
            ?.showListeners
            ?.get(requestId)
            ?.onAdClicked()
    }
}
