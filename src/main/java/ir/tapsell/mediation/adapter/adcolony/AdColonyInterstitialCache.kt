/*
 * Holds loaded AdColony interstitials by id and shows one on demand; the type only labels the
 * not-found error, so each adapter owns its own cache.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdColonyInterstitialCache(private val type: AdType) {
    val interstitials = LinkedHashMap<String, AdColonyInterstitial>()

    fun show(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // The lookup runs on the caller's thread, so a missing id fails synchronously instead of
        // inside the queued block.
        val ad = interstitials[id] ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id)
        uiExecutor {
            // The callbacks are attached just before show, so this show's listener receives that
            // ad's events.
            ad.setListener(AdColonyInterstitialCallbacks(listener))
            ad.show()
        }
    }
}
