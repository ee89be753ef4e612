/*
 * Declares what an Admob component exposes: the shared moshi instance, one adapter per ad type,
 * and the state holder.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.moshi.TapsellMoshi

/**
 * The initializer's adapter registry is built from these properties.
 */
internal interface AdmobComponent : AdapterComponent {
    val moshi: TapsellMoshi
    val banner: AdmobBannerAdapter
    val rewardedVideo: RewardedVideoAdapterImpl
    val native: AdmobNativeAdapter
    val interstitial: AdmobInterstitialAdapter
    val stateHolder: AdmobStateHolder
}
