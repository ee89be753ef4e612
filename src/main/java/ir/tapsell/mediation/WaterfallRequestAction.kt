/*
 * Delivers a zone's waterfall to the callback and schedules an update task for that zone in every
 * case. A cached waterfall is delivered at once. Otherwise a deferred delivery is queued on the
 * zone's pending lifecycle state, which is created when first needed.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.taskDataOf
import ir.tapsell.mediation.tasks.WaterfallUpdateTask
import ir.tapsell.utils.common.LifecycleState

internal class WaterfallRequestAction(
    val mediatorDependencies: MediatorDependencies,
    val zoneId: String,
    val callback: WaterfallCallback
) : Function0<Unit> {
    override fun invoke() {
        mediatorDependencies.waterfallStore[zoneId]?.let {
            callback.onWaterfall(it)
        } ?: run {
            Tlog.warn(
                "Mediator",
                "Waterfall",
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId
            )
            mediatorDependencies.pendingRequests.getOrPut(zoneId) {
                LifecycleState()
            }.apply {
                wait(
                    DeliverCachedWaterfallAction(mediatorDependencies, zoneId, callback)
                )
            }

        }
        // This runs on both paths and is keyed by zone id, so a cache hit still schedules a
        // WaterfallUpdateTask for the zone.
        mediatorDependencies.taskScheduler.scheduleTask(
            WaterfallUpdateTask.WaterfallTaskOptions,
            zoneId,
            taskDataOf(
                "zone_id" to zoneId
            )
        )
    }
}
