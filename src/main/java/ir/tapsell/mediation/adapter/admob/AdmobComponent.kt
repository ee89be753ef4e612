package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.moshi.TapsellMoshi

/**
 * The initializer's adapter registry is built from these getters.
 */
internal interface AdmobComponent : AdapterComponent {
    fun getMoshi(): TapsellMoshi
    fun getBanner(): AdmobBannerAdapter
    fun getRewardedVideo(): RewardedVideoAdapterImpl
    fun getNative(): AdmobNativeAdapter
    fun getInterstitial(): AdmobInterstitialAdapter
    fun getStateHolder(): AdmobStateHolder
}
