package ir.tapsell.mediation

import ir.tapsell.internal.PersistedMap
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.utils.common.LifecycleState
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.user.UserInfoHolder

/**
 * Dependencies of [AdRequestMediator].
 */
class MediatorDependencies(
        val networkInfoHelper: NetworkInfoProvider,
        val simInfoHelper: OperatorNameProvider,
        val apiClient: AdApiClient,
        val userInfoHolder: UserInfoHolder,
        val taskScheduler: TaskScheduler,
        val mediatorLifecycle: MediatorLifecycle,
        storage: TapsellStorage
) {

        /**
         * Waterfalls persisted under the "ad-waterfall" key, so they remain across restarts.
         */
        val waterfallStore: PersistedMap<Waterfall> = storage.createStoredMap(key = "ad-waterfall", valueClass = Waterfall::class.java)
        /**
         * In-memory only and unsynchronized; entries are lost when the process ends.
         */
        val pendingRequests: MutableMap<String, LifecycleState> = mutableMapOf()

        /**
         * Calls back with the zone's waterfall, the stored one at once or the fetched one when it arrives, and
         * refreshes it; this waits until the ad networks are ready.
         */
        fun requestWaterfall(zoneId: String, callback: WaterfallCallback) {
                mediatorLifecycle.runWhenReady { WaterfallRequestAction(this, zoneId, callback)() }
        }
}
