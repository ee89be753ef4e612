package ir.tapsell.mediation.ad.request

/**
 * How an adapter answers a request, once for each mediation request id.
 */
interface AdNetworkRequestListener {
    fun onSuccess(id: String, responses: List<AdNetworkFillResponse>)
    /**
     * A failure may still carry responses; the legacy adapters always pass an empty list.
     */
    fun onFailure(id: String, errorMessage: String, responses: List<AdNetworkFillResponse>)
}
