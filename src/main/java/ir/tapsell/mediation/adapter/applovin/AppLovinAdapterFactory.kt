/*
 * Builds the AppLovin adapters on demand and caches each in a provider object, so repeated calls
 * return the same instance. Every method first checks its provider's instance, builds the adapter
 * only when that is null, and stores the result before returning it. The banner, rewarded and
 * interstitial adapters all take the one AppLovinInfoAdapter held in InfoAdapterProvider, which
 * whichever method runs first creates and stores.
 */
package ir.tapsell.mediation.adapter.applovin

class AppLovinAdapterFactory : ApplovinComponent {
    /**
     * The banner adapter also takes the core component's context and device info helper, which are
     * read only when no cached banner adapter exists.
     */
    override fun banner(): ApplovinBannerAdapter =
        BannerAdapterProvider.instance ?: ApplovinBannerAdapter(
            context = ComponentHolder.coreComponent.context(),
            infoAdapter = InfoAdapterProvider.instance
                ?: AppLovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
                    .also { InfoAdapterProvider.instance = it },
            deviceInfoHelper = ComponentHolder.coreComponent.deviceInfoHelper()
        ).also { BannerAdapterProvider.instance = it }

    override fun rewardedVideo(): AppLovinRewardedAdapter =
        RewardedAdapterProvider.instance ?: AppLovinRewardedAdapter(
            infoAdapter = InfoAdapterProvider.instance
                ?: AppLovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
                    .also { InfoAdapterProvider.instance = it }
        ).also { RewardedAdapterProvider.instance = it }

    override fun interstitial(): AppLovinInterstitialAdapter =
        InterstitialAdapterProvider.instance ?: AppLovinInterstitialAdapter(
            infoAdapter = InfoAdapterProvider.instance
                ?: AppLovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
                    .also { InfoAdapterProvider.instance = it }
        ).also { InterstitialAdapterProvider.instance = it }

    /**
     * infoAdapter returns only the shared info adapter, through the same create-once path.
     */
    override fun infoAdapter(): AppLovinInfoAdapter =
        InfoAdapterProvider.instance ?: AppLovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            .also { InfoAdapterProvider.instance = it }

}
