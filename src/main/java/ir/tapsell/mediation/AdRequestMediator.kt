/*
 * Runs an ad request through a waterfall of ad networks, one network at a time. requestAd fetches
 * the zone's waterfall, and onWaterfallLoaded stores it and registers the request's ids with
 * requestStateHolder before requestNextNetwork picks the next waiting network and calls its
 * adapter. A per-step WaterfallRequestListener turns adapter callbacks and timeouts into
 * per-network state changes, then publishes fill events, fill infos and finished results on
 * requestStateHolder's relays. The init block subscribes to two of those relays and delivers each
 * registered caller listener at most once on the UI executor. The pending network maps in
 * requestStateHolder decide whether a callback or the gap timer may advance the waterfall.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.configId
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now
import ir.tapsell.utils.common.rx.justDo

class AdRequestMediator(
  val waterfallProvider: MediatorDependencies,
  val requestStateHolder: RequestStateManager,
  val adapterProvider: AdapterProvider,
  val networkInfoHelper: NetworkInfoProvider,
  val config: TapsellConfig,
) {
  /**
   * Holds every id returned by registerRequest, each pointing at the caller's listener. An entry
   * is removed on the first relay event for its id, so that id gets at most one callback.
   */
  private val listenersById: MutableMap<String, RequestResultListener> = mutableMapOf()
  /**
   * Keyed by root request id. requestNextNetwork throws InvalidRequestStateError when no entry
   * exists, so the entry must be stored before the first step.
   */
  private val waterfallsById: MutableMap<String, Waterfall> = mutableMapOf()

  init {
    // The listener is removed before dispatch. If a finished result for the same id later arrives
    // on stateRelay, it finds no listener, so a fill is never followed by a failure callback.
    requestStateHolder.adFillRelay.justDo { info ->
      val listener = listenersById.remove(info.id)
      if (listener != null) {
        uiExecutor(AdFillSuccessCallback(listener, info))
      }
    }
    // Any result still matching a registered listener is reported as a failure. Ids that filled
    // earlier were already removed by the fill subscription.
    requestStateHolder.stateRelay.justDo { result ->
      val listener = listenersById.remove(result.staticInfo.id)
      if (listener != null) {
        uiExecutor(RequestFailureCallback(listener))
      }
    }
  }

  /**
   * The call returns right away. The work continues in the callback given to requestWaterfall, and
   * count is passed on to registerRequest.
   */
  fun requestAd(
    request: AdRequest,
    activity: Activity?,
    listener: RequestResultListener,
    count: Int,
  ) {
    Tlog.info(
      "Mediator", "Request", "New ad request was received",
      "Type" to request.type,
      "Zone" to request.zoneId,
      "Count" to count
    )

    waterfallProvider.requestWaterfall(request.zoneId) {
      onWaterfallLoaded(request, count, activity, listener, it)
    }
  }

  private fun onWaterfallLoaded(
    request: AdRequest,
    count: Int,
    activity: Activity?,
    listener: RequestResultListener,
    waterfall: Waterfall,
  ) {
    // Stored before requestNextNetwork runs, since that method reads it back by request id.
    waterfallsById[request.id] = waterfall
    val ids = requestStateHolder.registerRequest(
      request.id,
      request.zoneId,
      request.type,
      waterfall.id,
      waterfall.networks.map { it.name },
      networkInfoHelper.getNetworkType(),
      config.configId,
      count
    )
    // All returned ids share one caller listener, so that listener can be called once per id.
    ids.forEach {
      listenersById[it] = listener
    }

    requestNextNetwork(request, activity)
  }

  private fun requestNextNetwork(request: AdRequest, activity: Activity?) {
    // Unfilled sub requests of a multi-count request are served together; otherwise the root request is used
    var subRequestConfig: AdNetworkRequestConfig? = null
    // When a sub-request group exists, its unfilled subs are requested together in one adapter
    // call.
    val subRequestGroup = requestStateHolder.subRequestStates[request.id]
    if (subRequestGroup != null) {
      val unfilledSubs = subRequestGroup.subs.filter { !it.state.exhausted }
      if (unfilledSubs.isNotEmpty()) {
        // claimNextWaiting is called on every unfilled sub before the check, so all of them
        // advance. Subs claiming X and X give [X]; X and null give two values, which throws.
        val nextNetworkNames = unfilledSubs
          .map { it.state.claimNextWaiting() }
          .distinct()

        if (nextNetworkNames.size != 1) {
          throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
        }

        val adNetwork = nextNetworkNames.first()
        // Null means no waiting network is left for the subs, and the root request path below is
        // used instead.
        if (adNetwork != null) {
          subRequestConfig = AdNetworkRequestConfig(
            adNetwork,
            unfilledSubs.map { it.id }
          )

          // Marks this network as the one the group is waiting on. Callbacks and the gap timer
          // compare against it before advancing.
          requestStateHolder.pendingSubRequests[request.id] = adNetwork
        }
      }
    }

    val requestConfig = subRequestConfig ?: run {
      val rootRequestState = requestStateHolder.rootRequestStates[request.id]
      // This return ends the chain: no further adapter call, timeout or gap timer is scheduled.
      if (rootRequestState == null || rootRequestState.exhausted) {
        return
      }

      val nextNetwork = rootRequestState.claimNextWaiting() ?: return

      val rootConfig = AdNetworkRequestConfig(adNetwork = nextNetwork, ids = listOf(request.id))
      requestStateHolder.pendingRootRequests[request.id] = nextNetwork
      rootConfig
    }

    val waterfall = waterfallsById[request.id]
      ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")

    // A waterfall that names a network without a matching config raises TapsellException here.
    val networkConfig = waterfall.networks
      .find { it.name == requestConfig.adNetwork }
      ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

    // The when expression has no else branch, so it must cover every AdRequest type. Only Native
    // and Banner pass extra fields.
    val adapterRequest = when (request) {
      is AdRequest.RewardedVideo -> AdapterRequest.RewardedVideo(
        requestConfig.ids,
        networkConfig.zoneId
      )
      is AdRequest.Interstitial -> AdapterRequest.Interstitial(
        requestConfig.ids,
        networkConfig.zoneId
      )
      is AdRequest.Native -> AdapterRequest.Native(
        requestConfig.ids,
        networkConfig.zoneId,
        networkConfig.nativeVideoOnly
      )
      is AdRequest.Banner -> AdapterRequest.Banner(
        requestConfig.ids,
        networkConfig.zoneId,
        request.bannerSize
      )
      is AdRequest.PreRoll -> AdapterRequest.PreRoll(
        requestConfig.ids,
        networkConfig.zoneId
      )
    }

    val adNetwork = requestConfig.adNetwork

    // A new listener is built for each step. Its init schedules the timeout, so the timeout clock
    // starts before the adapter is called.
    val waterfallListener = object : WaterfallRequestListener(
      requestConfig.ids,
      networkConfig.timeout
    ) {
      override fun onSubRequestFailed(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
      ) {
        // state is null when the id has no root entry. In that case only the advance check at the
        // end of this method runs.
        val state = requestStateHolder.rootRequestStates[id]?.findNetwork(adNetwork)
        if (state != null) {
          when (state.state) {
            is RequestWaterfallState.EmptyState,
            is RequestWaterfallState.LateFilledState -> Tlog.error(
              "Mediator", "Request",
              "Request error was triggered for an adNetwork with an invalid status",
              "Id" to id,
              "AdNetwork" to adNetwork,
              "State" to state.state::class.simpleName
            )
            is RequestWaterfallState.FailedState -> Tlog.warn(
              "Mediator", "Request",
              "Request error was triggered for an adNetwork with 'FAILED' status",
              "Id" to id,
              "AdNetwork" to adNetwork
            )
            is RequestWaterfallState.FilledState -> {
              // A failure that arrives after a fill is reported as a fill event with the flag
              // false, and the state is left unchanged.
              requestStateHolder.rootRequestStates[id]!!.apply {
                val requestInfo = requestStateHolder.getRequestInfo(id)

                requestStateHolder.fillEventRelay.accept(
                  AdNetworkFillEvent(
                    id, requestInfo.zoneId, adNetwork,
                    requestStateHolder.findFilledResponse(subNetworksResponse)?.name,
                    false, subNetworksResponse, requestInfo.connectionType
                  )
                )
              }
            }
            is RequestWaterfallState.PendingState -> {
              // state.state is a mutable property, so it is checked again to allow the smart cast.
              val pendingState = state.state
              if (pendingState is RequestWaterfallState.PendingState) {
                // For example, a start time of 1000 and a current time of 1800 give an elapsed
                // time of 800.
                val elapsedTime = now() - pendingState.startTime
                state.state = RequestWaterfallState.FailedState(
                  errorMessage, elapsedTime, subNetworksResponse
                )
              }

              val requestState = requestStateHolder.rootRequestStates[id]!!
              // Once every network is settled, the result goes to stateRelay, and the init
              // subscription turns it into a failure callback if a listener is still registered.
              if (requestState.isFinished()) {
                val requestInfo = requestStateHolder.getRequestInfo(id)
                val result = requestStateHolder.buildResult(id, requestInfo, requestState)

                requestStateHolder.stateRelay.accept(result)
              }
            }
          }
        }

        // A pending sub-request network takes precedence over the root's pending network.
        val pendingNetwork = requestStateHolder.pendingSubRequests[request.id]
          ?: requestStateHolder.pendingRootRequests[request.id]

        // Only the network that is still pending moves the waterfall on. If A's gap timer already
        // moved on to B, a later failure from A does not skip B.
        if (pendingNetwork == adNetwork) {
          requestNextNetwork(request, activity)
        }
      }

      override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
        // Ids already failed by the timeout ignore a late success.
        if (id in respondedIds) {
          return
        }

        val options = networkConfig.options

        val state = requestStateHolder.rootRequestStates[id]?.findNetwork(adNetwork)
        if (state != null) {
          when (state.state) {
            is RequestWaterfallState.EmptyState,
            is RequestWaterfallState.LateFilledState -> Tlog.error(
              "Mediator", "Request",
              "Request success was triggered for an adNetwork with an invalid status",
              "Id" to id,
              "AdNetwork" to adNetwork,
              "State" to state.state::class.simpleName
            )
            is RequestWaterfallState.FailedState -> Tlog.warn(
              "Mediator", "Request",
              "Request success was triggered for an adNetwork with 'FAILED' status",
              "Id" to id,
              "AdNetwork" to adNetwork
            )
            is RequestWaterfallState.FilledState -> {
              requestStateHolder.rootRequestStates[id]!!.apply {
                val requestInfo = requestStateHolder.getRequestInfo(id)

                requestStateHolder.fillEventRelay.accept(
                  AdNetworkFillEvent(
                    id, requestInfo.zoneId, adNetwork,
                    requestStateHolder.findFilledResponse(subNetworksResponse)?.name,
                    true, subNetworksResponse, requestInfo.connectionType
                  )
                )
              }
            }
            is RequestWaterfallState.PendingState -> {
              val requestInfo = requestStateHolder.getRequestInfo(id)
              val requestWaterfallState = requestStateHolder.rootRequestStates[id]!!

              // An exhausted root means another network filled first. This response is recorded as
              // LateFilledState, and no fill info is sent.
              if (requestWaterfallState.exhausted) {
                val pendingState = state.state
                if (pendingState is RequestWaterfallState.PendingState) {
                  val elapsedTime = now() - pendingState.startTime

                  state.state = RequestWaterfallState.LateFilledState(
                    elapsedTime,
                    subNetworksResponse
                  )
                }
              } else {
                val pendingState = state.state
                // Reaching this branch with a state that is not pending throws
                // InvalidRequestStateError.
                if (pendingState !is RequestWaterfallState.PendingState) {
                  throw InvalidRequestStateError(
                    TextBuilder.begin("Invalid ")
                      .append(pendingState)
                      .append(" state was found in request waterfall. Expected: PENDING")
                      .toString()
                  )
                }

                val elapsedTime = now() - pendingState.startTime
                state.state = RequestWaterfallState.FilledState(
                  elapsedTime,
                  subNetworksResponse
                )

                // Setting exhausted makes later successes count as late fills and makes
                // requestNextNetwork return without another call.
                requestWaterfallState.exhausted = true

                val info = AdFillInfo(
                  id = id,
                  zoneId = requestInfo.zoneId,
                  waterfallId = requestInfo.waterfallId,
                  adType = requestInfo.adType,
                  adNetwork = adNetwork,
                  subNetwork = requestStateHolder
                    .findFilledResponse(subNetworksResponse)?.name,
                  requestResponseLatency = elapsedTime,
                  connectionType = requestInfo.connectionType,
                  options = options
                )
                // The fill info is published and also kept in fillInfos under the same id.
                requestStateHolder.fillInfoRelay.accept(info)
                requestStateHolder.fillInfos[id] = info
              }

              val requestState = requestStateHolder.rootRequestStates[id]!!
              if (requestState.isFinished()) {
                val result = requestStateHolder.buildResult(id, requestInfo, requestState)
                requestStateHolder.stateRelay.accept(result)
              }
            }
          }
        }

        // Removing the id keeps the timeout from failing an id that already succeeded.
        pendingIds.remove(id)
      }

    }

    // When the adapter is not available, each id fails at once through onFailure. This takes the
    // same path as a network error, so the waterfall still advances.
    when (val adapterState = adapterProvider.resolveAdapterState(adNetwork, adapterRequest.type)) {
      is AdapterState.AvailableState -> {
        Tlog.trace(
          "Mediator", "Request",
          TextBuilder.begin("Requesting an adNetwork for ")
            .append(adapterRequest.type)
            .append(" ad")
            .toString(),
          "AdNetwork" to adNetwork,
          "Count" to adapterRequest.mediationRequestIds.size,
          "AdNetworkZone" to adapterRequest.zoneId
        )

        adapterState.adapter.requestNewAd(adapterRequest, activity, waterfallListener)
      }
      else -> {
        adapterRequest.mediationRequestIds.forEach {
          waterfallListener.onFailure(it, adapterState.message, emptyList())
        }
      }
    }

    // Schedules the next waterfall step after gapTime while this network is still the pending one;
    // a failure before then has already moved on. requestNextNetwork returns early once the root
    // state is exhausted or has no waiting network, so the chain stops by itself.
    cpuExecutor(networkConfig.gapTime) {
      if ((requestStateHolder.pendingSubRequests[request.id] ?: requestStateHolder.pendingRootRequests[request.id]) == adNetwork) {
        requestNextNetwork(request, activity)
      }
    }
  }

  /**
   * Tracks which of a step's ids are still waiting for a response and which were closed by the
   * timeout.
   */
  abstract class WaterfallRequestListener(
    ids: List<String>,
    timeout: Time
  ) : AdNetworkRequestListener {
    val respondedIds = mutableListOf<String>()
    val pendingIds = ids.toMutableList()

    init {
      // Fails every id still pending once the network's timeout elapses
      cpuExecutor(timeout) {
        // Each id still pending at the timeout is marked as responded, then failed with "Tapsell
        // timeout".
        for (id in pendingIds) {
          respondedIds.add(id)
          onSubRequestFailed(id, "Tapsell timeout", emptyList())
        }
      }
    }

    abstract fun onSubRequestFailed(
      id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>
    )

    final override fun onFailure(
      id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>
    ) {
      // Ignores ids the timeout has already failed, so no id is failed twice.
      if (id in respondedIds) {
        return
      }

      onSubRequestFailed(id, errorMessage, subNetworksResponse)
      // Removed only after handling, so the timeout cannot fire for this id again.
      pendingIds.remove(id)
    }
  }
}
