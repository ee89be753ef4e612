/*
 * Connects the legacy Tapsell SDK to the mediation adapter framework. buildComponent stores the
 * core and mediator components in LegacyDependencies before returning a component, and the
 * providers behind that component read those fields later. initialize starts the SDK with the
 * configured key and then hands the framework a registry built by the subclass. If no Application
 * can be reached, it reports failure instead.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {
    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy

    final override val componentType: Class<LegacyComponent> = LegacyComponent::class.java

    /**
     * Both components must be stored before anything asks the returned component for a banner or
     * native adaptation, since their providers read LegacyDependencies.
     */
    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): LegacyComponent {
        LegacyDependencies.coreComponent = core
        LegacyDependencies.mediatorComponent = mediator

        return LegacyComponentImpl()
    }

    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // A safe cast: if applicationContext is not an Application, initialize calls onFailure and
        // never calls Tapsell.initialize.
        val app = context.applicationContext as? Application
        if (app != null) {
            Tapsell.initialize(app, config.key)

            listener.onSuccess(createAdapterRegistry())
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
        }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
