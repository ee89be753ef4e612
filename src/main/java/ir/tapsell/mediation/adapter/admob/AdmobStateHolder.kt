package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdmobStateHolder {
    /**
     * The request listeners (states) and the show listeners (requests), by request id.
     */
    val states = LinkedHashMap<String, AdNetworkRequestListener>()
    val requests = LinkedHashMap<String, AdapterAdStateListener.Native>()
}
