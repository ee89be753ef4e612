package ir.tapsell.mediation

/**
 * Supplies the descriptor set for lazyDefault in AdapterRegistry2.
 */
object DefaultLazyInitializer : () -> Any {
    override fun invoke(): Any = AdNetworkDescriptors.descriptorSet
}
