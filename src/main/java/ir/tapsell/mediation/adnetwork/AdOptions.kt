/*
 * Six stateless singleton subtypes, one of them Unknown; none carries any data.
 */
package ir.tapsell.mediation.adnetwork

sealed class AdOptions {
    object RewardedVideo : AdOptions()
    object Interstitial : AdOptions()
    object Banner : AdOptions()
    object Native : AdOptions()
    object PreRoll : AdOptions()
    object Unknown : AdOptions()
}
