package ir.tapsell.mediation

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.utils.common.Time

/**
 * The state of an ad network's request in the request waterfall:
 *  - starts from the [EmptyState] status.
 *  - a started request is in the [PendingState] state.
 *  - depending on the result of the request it reaches either [FilledState], [FailedState] or [LateFilledState]
 */
 sealed class RequestWaterfallState {
    /**
     * The initial [RequestWaterfallState].
     * this status indicates that the current Ad Network has not been requested or a request was not yet started.
     */
    class EmptyState : RequestWaterfallState() {
        /**
         * An untouched network is reported with only its name and default fill values.
         */
        override fun toFillResponse(name: Name): AdNetworkFillResponse {
            return AdNetworkFillResponse(name.name)
        }

        companion object {
            /**
             * A shared instance; the class has no fields, so one can stand for every network.
             */
            val empty = EmptyState()
        }
    }

    /**
     * Turns this state into the report entry for networkName. The PendingState state throws, so every
     * request must be resolved before the waterfall is reported.
     */
    abstract fun toFillResponse(networkName: Name): AdNetworkFillResponse

    /**
     * A request that has been started and has no result yet. It can not be converted to a fill response.
     */
    data class PendingState(val startTime: Time) : RequestWaterfallState() {
        override fun toFillResponse(name: Name): AdNetworkFillResponse {
            // Reaching here means reporting began while a request was still in flight.
            throw TapsellException("Invalid PENDING state was found in request waterfall state")
        }
    }

    /**
     * A request that was filled.
     * @param duration the latency of the request.
     * @param subNetworksResponse The response list of each single sub network in the waterfall.
     */
    data class FilledState(
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ) : RequestWaterfallState() {

        /**
         * A filled request reports its latency and sub-network results but no message.
         */
        override fun toFillResponse(name: Name): AdNetworkFillResponse {
            return AdNetworkFillResponse(
                name.name,
                AdNetworkFillStatus.FILLED,
                duration,
                subNetworksResponse = subNetworksResponse
            )
        }
    }

    /**
     * A request that failed.
     * @param message The error message of the failed request.
     * @param duration the latency of the request.
     * @param subNetworksResponse The response list of each single sub network in the waterfall.
     */
    data class FailedState(
        val message: String,
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ) : RequestWaterfallState() {

        override fun toFillResponse(name: Name): AdNetworkFillResponse {
            // Only the failed state passes an error message into the report.
            return AdNetworkFillResponse(name.name, AdNetworkFillStatus.FAILED, duration, message, subNetworksResponse)
        }
    }

    /**
     * A request that was filled late; it is reported with [AdNetworkFillStatus.LATE_FILL].
     * @param duration the latency of the request.
     * @param subNetworksResponse The response list of each single sub network in the waterfall.
     */
    data class LateFilledState(
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ) : RequestWaterfallState() {
        /**
         * Like FilledState, except for the LATE_FILL status.
         */
        override fun toFillResponse(name: Name): AdNetworkFillResponse {
            return AdNetworkFillResponse(
                name.name,
                AdNetworkFillStatus.LATE_FILL,
                duration,
                subNetworksResponse = subNetworksResponse
            )
        }
    }
}
