/*
 * When run, reads the zone's waterfall from the shared store again and calls back only if one
 * exists.
 */
package ir.tapsell.mediation

internal class DeliverCachedWaterfallAction(
    val mediatorDependencies: MediatorDependencies,
    val zoneId: String,
    val callback: WaterfallCallback
) : Function0<Unit> {
    override fun invoke() {
        mediatorDependencies.waterfallStore[zoneId]?.let {
            callback.onWaterfall(it)
        }
    }
}
