/*
 * Debounces show requests per ad id. Each id gets its own relay, and its callback runs once
 * requests for that id stop arriving for the configured time.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class ShowDebouncer(
    val showHandler: AdShowManager,
    private val tapsellConfig: TapsellConfig
) {
    private val pendingRelays = mutableMapOf<String, PublishRelay<Boolean>>()

    // Collapses repeated show requests for the same ad id into a single callback call.
    fun showDebounced(adId: String, callback: (Boolean) -> Unit) {
        // Only the callback given with the first request for a pending id is kept; later requests
        // just push to the existing relay.
        if (!pendingRelays.containsKey(adId)) {
            pendingRelays[adId] = PublishRelay()
            // The window is adShowDebounceTime, 300 ms by default. For example, three calls 100 ms
            // apart yield one callback 300 ms after the last.
            pendingRelays[adId]?.debounce(
                tapsellConfig.getTime("adShowDebounceTime", millis(300))
            )?.justDo { success ->
                pendingRelays.remove(adId)
                callback(success)
            }
        }
        pendingRelays[adId]?.accept(true)
    }
}
