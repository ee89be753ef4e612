package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * A class that encapsulates a request for an ad network with the specified adNetwork and ids
 */
data class AdNetworkRequestConfig(val adNetwork: AdNetwork.Name, val ids: List<String>)
