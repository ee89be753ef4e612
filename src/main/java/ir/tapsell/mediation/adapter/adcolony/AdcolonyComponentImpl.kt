/*
 * Supplies the three AdColony adapters lazily. Each getter creates its adapter on first access and
 * stores it in a static holder field, so every AdcolonyComponentImpl hands out the same instances.
 */
package ir.tapsell.mediation.adapter.adcolony

class AdcolonyComponentImpl : AdcolonyComponent {
    override val bannerAdapter: AdcolonyBannerAdapter
        get() {
            // BannerAdapterHolder.get() dereferences this field with !!, so it throws until this
            // getter has run once.
            if (BannerAdapterHolder.instance == null) {
                BannerAdapterHolder.instance = AdcolonyBannerAdapter()
            }
            return BannerAdapterHolder.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
    override val rewardedVideoAdapter: AdColonyRewardedVideoAdapter
        get() {
            if (AdColonyRewardedVideoAdapterProvider.instance == null) {
                AdColonyRewardedVideoAdapterProvider.instance = AdColonyRewardedVideoAdapter()
            }
            return AdColonyRewardedVideoAdapterProvider.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
    override val interstitialAdapter: AdColonyInterstitialAdapter
        get() {
            if (AdColonyInterstitialAdapterProvider.instance == null) {
                AdColonyInterstitialAdapterProvider.instance = AdColonyInterstitialAdapter()
            }
            return AdColonyInterstitialAdapterProvider.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
}
