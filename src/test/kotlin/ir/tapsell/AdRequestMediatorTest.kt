/*
 * Tests the mediator's waterfall with fake rewarded-video adapters under Robolectric. Each test
 * registers adapters that fill, fail or stay silent, and builds a one-zone waterfall from them. It
 * then calls requestAd and polls the listener lists and the state manager's relays until the
 * expected outcome appears. The mediator, state manager and adapter provider are built by hand on
 * one lifecycle and storage. networks must run first in each request test, since it completes the
 * ready state and subscribes the relay collectors. The last test checks the per-zone request
 * debouncer instead.
 */
package ir.tapsell

import android.app.Activity
import android.os.Looper
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.AdApiClient
import ir.tapsell.mediation.AdRequestDebouncer
import ir.tapsell.mediation.AdRequestMediator
import ir.tapsell.mediation.AdRequestRegistry
import ir.tapsell.mediation.AdapterProvider
import ir.tapsell.mediation.MediatorDependencies
import ir.tapsell.mediation.MediatorLifecycle
import ir.tapsell.mediation.MoshiPolymorphicConfigurator
import ir.tapsell.mediation.NetworkInfoProvider
import ir.tapsell.mediation.OperatorNameProvider
import ir.tapsell.mediation.RequestResult
import ir.tapsell.mediation.RequestStateManager
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.rx.justDo
import ir.tapsell.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AdRequestMediatorTest {

    /**
     * An ad network that fills, fails or never answers.
     */
    class TestAdapter(private val answer: String) : RewardedVideoAdapter() {
        /**
         * Every mediation request id this adapter was asked for, in order, so tests can see which
         * networks were reached.
         */
        val asked = CopyOnWriteArrayList<String>()

        override fun requestNewAd(request: AdapterRequest.RewardedVideo, activity: Activity?, listener: AdNetworkRequestListener) {
            // A single request may carry several ids, and each gets its own answer. Any answer
            // other than fill or fail leaves the id unanswered, so only the mediator's timeout
            // ends that step.
            request.mediationRequestIds.forEach {
                asked.add(it)
                if (answer == "fill") listener.onSuccess(it, emptyList())
                if (answer == "fail") listener.onFailure(it, "No fill", emptyList())
            }
        }

        override fun showAd(id: String, options: AdOptions.RewardedVideo?, activity: Activity, listener: AdapterAdStateListener.RewardedVideo) {}
    }

    private val context = RuntimeEnvironment.getApplication()
    private val moshi = TapsellMoshi().apply { enhance(MoshiPolymorphicConfigurator) }
    private val storage = TapsellStorage(moshi, context)
    private val config = TapsellConfig(moshi, storage)
    private val lifecycle = MediatorLifecycle()
    /**
     * MediatorDependencies and AdapterProvider get the same lifecycle object, which networks later
     * completes.
     */
    private val dependencies = MediatorDependencies(
        NetworkInfoProvider(context), OperatorNameProvider(context), AdApiClient(config, moshi), UserInfoHolder(storage),
        TaskScheduler(context, CoreLifecycle(), storage), lifecycle, storage
    )
    private val states = RequestStateManager(AdRequestRegistry())
    private val adapters = AdapterProvider(lifecycle)
    private val mediator = AdRequestMediator(dependencies, states, adapters, NetworkInfoProvider(context), config)
    /**
     * These are filled from listener callbacks and relays that may run on other threads, hence the
     * copy-on-write lists.
     */
    private val filledIds = CopyOnWriteArrayList<String>()
    private val failures = CopyOnWriteArrayList<String>()
    private val results = CopyOnWriteArrayList<RequestResult>()
    private val fills = CopyOnWriteArrayList<AdFillInfo>()
    private val listener = object : RequestResultListener {
        override fun onSuccess(adId: String) {
            filledIds.add(adId)
        }

        override fun onFailure() {
            failures.add("failed")
        }
    }

    /**
     * Sets up one test's networks. Each pair gives a network and its answer: fill, fail, or
     * anything else for silence. Pair order is waterfall order, because associate keeps insertion
     * order. gapTime and timeout, in milliseconds, go into every step.
     */
    private fun networks(vararg answers: Pair<AdNetwork.Name, String>, gapTime: Long = 0, timeout: Long = 5_000): Map<AdNetwork.Name, TestAdapter> {
        val byName = answers.associate { it.first to TestAdapter(it.second) }
        adapters.enabledAdNetworks = byName.keys.toList()
        // Each network registers exactly one rewarded-video adapter.
        byName.forEach { (name, adapter) -> adapters.register(AdapterRegistry.for_(name).withType(AdType.REWARDED_VIDEO, adapter)) }
        // The key must match the zone the tests request; each step's own zone id is the network
        // name plus -zone.
        dependencies.waterfallStore["zone"] = Waterfall("wf", "zone", AdType.REWARDED_VIDEO, byName.keys.map {
            AdNetworkAdConfig.RewardedVideo(it, "${it.name}-zone", millis(gapTime), millis(timeout), AdOptions.RewardedVideo)
        })
        // Completed only after adapters and waterfall are in place.
        lifecycle.readyState.complete()
        // Subscribed on every call, so calling networks twice in one test would record each result
        // twice.
        states.stateRelay.justDo { results.add(it) }
        states.adFillRelay.justDo { fills.add(it) }
        return byName
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so posted main-thread work
     * runs. It then fails the test if the condition still does not hold.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun networksAreAskedInWaterfallOrderUntilOneFills() {
        // Admob fails and Legacy fills, so Applovin must never be asked.
        val asked = networks(AdNetwork.Name.Admob to "fail", AdNetwork.Name.Legacy to "fill", AdNetwork.Name.Applovin to "fill")
        val request = AdRequest.RewardedVideo("zone")
        // The last argument is the number of ads to request; the several-ads test uses 3.
        mediator.requestAd(request, null, listener, 1)

        // Both are awaited because the listener and the result relay report separately.
        waitFor { filledIds.isNotEmpty() && results.isNotEmpty() }
        assertEquals(listOf(request.id), filledIds)
        assertEquals(AdNetwork.Name.Legacy, fills.single().adNetwork)
        val result = results.single()
        assertEquals(listOf(true, AdNetwork.Name.Legacy), listOf(result.filled, result.filledNetwork))
        // One status per step in order; a step after the fill stays UNREACHED.
        assertEquals(listOf(AdNetworkFillStatus.FAILED, AdNetworkFillStatus.FILLED, AdNetworkFillStatus.UNREACHED),
            result.waterfallResult.map { it.status })
        assertTrue(asked.getValue(AdNetwork.Name.Applovin).asked.isEmpty())
    }

    @Test
    fun aSilentNetworkTimesOutAndTheNextOneIsAsked() {
        // A 60-second gap keeps the next step from starting by gap time, so only Admob's 200 ms
        // timeout can move on to Legacy.
        networks(AdNetwork.Name.Admob to "silent", AdNetwork.Name.Legacy to "fill", gapTime = 60_000, timeout = 200)
        mediator.requestAd(AdRequest.RewardedVideo("zone"), null, listener, 1)

        waitFor { filledIds.isNotEmpty() && results.isNotEmpty() }
        assertEquals(1, filledIds.size)
        // The mediator's own timeout message lands in the first step's result.
        assertEquals("Tapsell timeout", results.single().waterfallResult.first().errorMessage)
    }

    @Test
    fun aNetworkThatFailsBeforeItsGapTimeStartsNoSecondStep() {
        // Admob fails at once and Legacy is asked without waiting. Legacy stays silent, so
        // Applovin is asked only after Legacy's 1-second gap.
        val asked = networks(AdNetwork.Name.Admob to "fail", AdNetwork.Name.Legacy to "silent",
            AdNetwork.Name.Applovin to "silent", AdNetwork.Name.Mintegral to "fill", gapTime = 1_000)
        mediator.requestAd(AdRequest.RewardedVideo("zone"), null, listener, 1)

        // Admob's failure asked Legacy at once, so after one gap time only Legacy's timer asks the next network.
        waitFor { asked.getValue(AdNetwork.Name.Applovin).asked.isNotEmpty() }
        // Waits well under another gap, so Applovin's own timer cannot yet have asked Mintegral.
        Thread.sleep(300)
        assertTrue(asked.getValue(AdNetwork.Name.Mintegral).asked.isEmpty())
        // Mintegral is reached after Applovin's gap and fills, long before the 5-second timeouts
        // matter.
        waitFor { filledIds.isNotEmpty() }
    }

    @Test
    fun aWaterfallWithNoFillEndsInOneFailure() {
        networks(AdNetwork.Name.Admob to "fail", AdNetwork.Name.Legacy to "fail")
        mediator.requestAd(AdRequest.RewardedVideo("zone"), null, listener, 1)

        waitFor { failures.isNotEmpty() }
        // Waits and idles again after the first failure, so a duplicate failure callback would be
        // caught.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed"), failures)
        // Exactly one result is published, and it is unfilled.
        assertEquals(listOf(false), results.map { it.filled })
    }

    @Test
    fun aRequestForSeveralAdsFillsEachUnderItsOwnId() {
        val asked = networks(AdNetwork.Name.Legacy to "fill")
        // Three ads in one request; the adapter answers each mediation id separately.
        mediator.requestAd(AdRequest.RewardedVideo("zone"), null, listener, 3)

        waitFor { filledIds.size == 3 }
        // The ids must be distinct and exactly the ones the adapter was asked for.
        assertEquals(3, filledIds.toSet().size)
        assertEquals(filledIds.toSet(), asked.getValue(AdNetwork.Name.Legacy).asked.toSet())
    }

    @Test
    fun requestsForOneZoneWithinTheDebounceTimeRunOnce() {
        config.updateConfig(mapOf("adRequestDebounceTime" to 200.0))
        val debouncer = AdRequestDebouncer(mediator, config)
        val runs = CopyOnWriteArrayList<String>()
        // Within the 200 ms window the second call is dropped, not the first; the third, 600 ms
        // later, runs again.
        debouncer.requestWithDebounce("zone") { runs.add("first") }
        debouncer.requestWithDebounce("zone") { runs.add("second") }
        Thread.sleep(600)
        debouncer.requestWithDebounce("zone") { runs.add("third") }
        Thread.sleep(600)
        assertEquals(listOf("first", "third"), runs)
    }
}
