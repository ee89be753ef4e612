package ir.tapsell.mediation.adapter.admob

class NativeClickNotifier(private val requestId: String) : () -> Unit {
    override fun invoke() {
        // Reads the show-time listener from requests, not the load-time one in states.
        AdmobComponentHolder.getAdapterComponent("Unable to notify native ad click.")
            ?.stateHolder
            ?.requests
            ?.get(requestId)
            ?.onAdClicked()
    }
}
