/*
 * Plugs AdColony into the mediator. It names the network and builds an AdcolonyComponentImpl as
 * its component. On initialize it configures the AdColony SDK and registers the component's
 * adapters.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Application
import android.content.Context
import com.adcolony.sdk.AdColony
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class AdcolonyInitializer : AdapterInitializer<AdcolonyComponent>() {

    override val adNetwork: AdNetwork.Name = AdNetwork.Name.Adcolony

    override val componentType = AdcolonyComponent::class.java

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): AdcolonyComponent {
        return AdcolonyComponentImpl()
    }

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        val appContext = context.applicationContext
        // AdColony.configure is given an Application here, so the application context must be one;
        // if it is not, initialization fails without configuring the SDK.
        if (appContext is Application) {
            AdColony.configure(
                appContext,
                config.key
            )
            // Reading the adapter properties here creates them on first access, and the registry
            // maps each ad type to its adapter.
            listener.onSuccess(
                AdapterRegistry.for_(adNetwork)
                    .withType(AdType.REWARDED_VIDEO, component.rewardedVideoAdapter)
                    .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
                    .withType(AdType.BANNER, component.bannerAdapter)
            )
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
        }
    }
}
