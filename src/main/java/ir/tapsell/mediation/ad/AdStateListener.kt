package ir.tapsell.mediation.ad

/**
 * What the app hears of an ad being shown.
 */
interface AdStateListener : AdListener {
    fun onAdClicked()
    fun onAdImpression()

    interface Banner : AdStateListener
    interface Native : AdStateListener
    /**
     * Full-screen ads take the closable listener, so they also hear when the ad closes.
     */
    interface Interstitial : ClosableAdStateListener
    interface RewardedVideo : ClosableAdStateListener {
        fun onRewarded()
    }
}
