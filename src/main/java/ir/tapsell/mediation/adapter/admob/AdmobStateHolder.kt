package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdmobStateHolder {
    /**
     * The request listeners and the show listeners, by request id.
     */
    val requestListeners = LinkedHashMap<String, AdNetworkRequestListener>()
    val showListeners = LinkedHashMap<String, AdapterAdStateListener.Native>()
}
