package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Supplies the descriptor set for lazyDefault in AdapterProvider.
 */
object DefaultLazyInitializer : () -> Set<AdNetwork.Name> {
    override fun invoke(): Set<AdNetwork.Name> = AdNetworkDescriptors.descriptorSet
}
