package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Supplies the names of the installed networks for installedNetworks in AdapterProvider.
 */
object InstalledNetworksInitializer : () -> Set<AdNetwork.Name> {
    /**
     * Read on every call; AdapterProvider's lazy keeps only the first result.
     */
    override fun invoke(): Set<AdNetwork.Name> = AdNetworkDescriptors.installedNetworks
}
