/*
 * Builds each ad-format adapter on first access and stores it in its provider object, so later
 * reads return that same instance. Every getter shares one MintegralInfoAdapter, which is created
 * by whichever getter runs first. Each adapter takes its context from
 * MintegralCoreHolder.coreComponent.
 */
package ir.tapsell.mediation.adapter.mintegral

class MintegralComponentImpl : MintegralAdapterComponent {
    override val interstitialAdapter: MintegralInterstitialAdapter get() {
        if (MintegralInterstitialAdapterProvider.instance == null) {
            // The info adapter is only created when no getter has made one yet, so all three
            // formats parse zone ids with the same instance.
            if (MintegralInfoAdapterProvider.instance == null) {
                MintegralInfoAdapterProvider.instance = MintegralInfoAdapter()
            }
            MintegralInterstitialAdapterProvider.instance = MintegralInterstitialAdapter(MintegralInfoAdapterProvider.instance!!, MintegralCoreHolder.coreComponent.context())
        }
        return MintegralInterstitialAdapterProvider.instance!!
    }


    override val rewardVideoAdapter: MintegralRewardedVideoAdapter get() {
        // Rewarded video uses its own provider, MintegralRewardedVideoAdapterProvider, separate from the
        // interstitial one.
        if (MintegralRewardedVideoAdapterProvider.instance == null) {
            if (MintegralInfoAdapterProvider.instance == null) {
                MintegralInfoAdapterProvider.instance = MintegralInfoAdapter()
            }
            MintegralRewardedVideoAdapterProvider.instance = MintegralRewardedVideoAdapter(MintegralInfoAdapterProvider.instance!!, MintegralCoreHolder.coreComponent.context())
        }
        return MintegralRewardedVideoAdapterProvider.instance!!
    }

    override val bannerAdapter: MintegralBannerAdapter get() {
        if (MintegralBannerAdapterProvider.instance == null) {
            if (MintegralInfoAdapterProvider.instance == null) {
                MintegralInfoAdapterProvider.instance = MintegralInfoAdapter()
            }
            // Until this getter has run once, MintegralBannerAdapterProvider.get throws, because
            // its instance is still null.
            MintegralBannerAdapterProvider.instance = MintegralBannerAdapter(MintegralInfoAdapterProvider.instance!!, MintegralCoreHolder.coreComponent.context())
        }
        return MintegralBannerAdapterProvider.instance!!
    }
}
