/*
 * Callbacks an adapter fires while a shown ad is live: clicks, impressions and paid revenue for
 * every format, a close with completion state for rewarded and interstitial ads, and a reward for
 * rewarded ads only.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.show.AdShowCompletionState

interface AdapterAdStateListener : AdapterAdListener {

    fun onAdClicked()

    fun onAdImpression()

    fun onPaidEvent(revenue: AdRevenue)

    interface ClosableAdStateListener : AdapterAdStateListener {

        fun onAdClosed(completionState: AdShowCompletionState)
    }

    interface RewardedVideo : ClosableAdStateListener {

        fun onRewarded()
    }

    interface Interstitial : ClosableAdStateListener

    interface Banner : AdapterAdStateListener

    interface Native : AdapterAdStateListener
}
