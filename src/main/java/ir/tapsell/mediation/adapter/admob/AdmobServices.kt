/*
 * Builds the AdMob adapters on first access and caches them in process-wide provider objects, so
 * later reads of a property return the same instance. The rewarded, banner and interstitial
 * adapters share one AdmobLoadReporter, created by whichever of them is built first. That reporter
 * wraps one MediationInfoHolder built from the mediator component. The native adapter instead
 * takes a Unity communicator and the state holder.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.moshi.TapsellMoshi

internal class AdmobServices : AdmobComponent {
    // Lazily created holder shared by the load reporter singletons
    private val mediationInfoHolder: MediationInfoHolder
        get() = MediationInfoHolderProvider.holder ?: MediationInfoHolder(
            ComponentHolder.mediatorComponent.mediationInfoAdapter()
        ).also {
            // Storing it makes later reads return this same holder instead of building a new one.
            MediationInfoHolderProvider.holder = it
        }

    override val rewardedVideo: RewardedVideoAdapterImpl
        get() {
            if (RewardedAdapterProvider.instance == null) {
                val admobLoadReporter =
                    AdmobLoadReporterProvider.instance ?: AdmobLoadReporter(mediationInfoHolder)
                // Written back even when it already existed, so the banner and interstitial
                // getters pick up this same reporter.
                AdmobLoadReporterProvider.instance = admobLoadReporter
                val context = ComponentHolder.coreComponent.context()
                RewardedAdapterProvider.instance = RewardedVideoAdapterImpl(admobLoadReporter, context)
            }
            return RewardedAdapterProvider.instance!!
        }

    override val banner: AdmobBannerAdapter
        get() {
            if (AdmobBannerAdapterProvider.instance == null) {
                val admobLoadReporter =
                    AdmobLoadReporterProvider.instance ?: AdmobLoadReporter(mediationInfoHolder)
                AdmobLoadReporterProvider.instance = admobLoadReporter
                val context = ComponentHolder.coreComponent.context()
                AdmobBannerAdapterProvider.instance = AdmobBannerAdapter(admobLoadReporter, context)
            }
            return AdmobBannerAdapterProvider.instance!!
        }

    override val native: AdmobNativeAdapter
        get() {
            if (NativeAdapterProvider.instance == null) {
                val admobUnityCommunicator = AdmobUnityCommunicatorProvider.communicator ?: AdmobUnityCommunicator(
                    ComponentHolder.mediatorComponent.unityGateway(),
                    ComponentHolder.coreComponent.tapsellMoshi()
                )
                // Cached in its provider so that later reads reuse the same communicator.
                AdmobUnityCommunicatorProvider.communicator = admobUnityCommunicator
                // stateHolder goes through its own getter, which creates and caches the state
                // holder on first use.
                NativeAdapterProvider.instance = AdmobNativeAdapter(admobUnityCommunicator, stateHolder)
            }
            return NativeAdapterProvider.instance!!
        }

    override val interstitial: AdmobInterstitialAdapter
        get() {
            if (AdmobInterstitialAdapterProvider.adapter == null) {
                val admobLoadReporter =
                    AdmobLoadReporterProvider.instance ?: AdmobLoadReporter(mediationInfoHolder)
                AdmobLoadReporterProvider.instance = admobLoadReporter
                val context = ComponentHolder.coreComponent.context()
                AdmobInterstitialAdapterProvider.adapter = AdmobInterstitialAdapter(admobLoadReporter, context)
            }
            return AdmobInterstitialAdapterProvider.adapter!!
        }

    /**
     * Read from the core component on each access and not cached here.
     */
    override val moshi: TapsellMoshi
        get() = ComponentHolder.coreComponent.tapsellMoshi()
    /**
     * Created and cached on first read, in the same way as the adapters.
     */
    override val stateHolder: AdmobStateHolder
        get() = AdmobStateHolderProvider.instance ?: AdmobStateHolder().also {
            AdmobStateHolderProvider.instance = it
        }
}
