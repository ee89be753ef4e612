/*
 * Keeps a process-wide list of each AdNetwork value's descriptor and an insertion-ordered, mutable
 * set of installed network names.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal object AdNetworkDescriptors {
    val descriptors = AdNetwork.values().mapTo(ArrayList()) { it.descriptor }
    val installedNetworks = LinkedHashSet<AdNetwork.Name>()
}
