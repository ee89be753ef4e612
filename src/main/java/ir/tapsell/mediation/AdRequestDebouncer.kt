/*
 * Debounces ad requests per request id: each call emits into a relay for that id, and the callback
 * runs once the configured quiet time passes, by default 300 ms.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class AdRequestDebouncer(
    val requestHandler: AdRequestMediator,
    val tapsellConfig: TapsellConfig
) {
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun requestWithDebounce(requestId: String, callback: ShouldContinueRequest) {
        if (!relays.containsKey(requestId)) {
            relays[requestId] = PublishRelay()

            // Only the first call's callback is subscribed; later calls for the same id just
            // restart the wait, and the entry is removed before the callback runs.
            relays[requestId]?.debounce(tapsellConfig.getTime("adRequestDebounceTime", millis(300)))?.justDo {
                relays.remove(requestId)
                callback(it)
            }
        }

        relays[requestId]?.accept(true)
    }
}
