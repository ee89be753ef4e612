/*
 * Connects the AppLovin SDK to the mediator's adapter start-up. `buildComponent` stores the core
 * and mediator components in `ComponentHolder` and returns `AppLovinAdapterFactory` as the
 * component. `initialize` sets the mediation provider to "max" and starts the SDK. When the SDK's
 * completion callback fires, the subclass's `createAdapterRegistry` is built on `cpuExecutor` and
 * handed to `listener.onSuccess`.
 */
package ir.tapsell.mediation.adapter.applovin

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractApplovinInitializer : AdapterInitializer<ApplovinComponent>() {

    companion object {
        private fun notifySdkInitialized(
            listener: AdNetworkInitializationListener,
            initializer: AbstractApplovinInitializer,
            configuration: AppLovinSdkConfiguration
        ) {
            // The registry is built off the SDK callback thread.
            cpuExecutor {
                listener.onSuccess(initializer.createAdapterRegistry())
            }
        }
    }

    override val adNetwork = AdNetwork.Name.Applovin
    override val componentType: Class<ApplovinComponent> = ApplovinComponent::class.java

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): ApplovinComponent {
        // These `lateinit` fields must be set here before any code reads `ComponentHolder`; an
        // earlier read throws `UninitializedPropertyAccessException`.
        ComponentHolder.coreComponent = core
        ComponentHolder.mediatorComponent = mediator
        return AppLovinAdapterFactory()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        val appLovinSdk = AppLovinSdk.getInstance(context)
        appLovinSdk.setMediationProvider("max")
        // The listener is told of success only from inside this completion callback, so
        // `createAdapterRegistry` never runs before the SDK reports back.
        appLovinSdk.initializeSdk { cfg -> notifySdkInitialized(listener, this, cfg) }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

}
