package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Starts one ad network: builds and registers its component, then, once the back end's enabled networks are
 * known, initializes its SDK with the network's config and hands the adapters (or the failure) to the
 * Mediator. A network that the app does not enable is not initialized.
 */
abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

    abstract val adNetwork: AdNetwork.Name
    abstract val componentType: Class<T>
    lateinit var component: T

    internal abstract fun buildComponent(core: CoreComponent, mediator: MediatorComponent): T

    abstract fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener)

    /**
     * Needs the core and mediator components already registered and throws otherwise; the network
     * is marked installed even if it is never enabled.
     */
    override fun preInitialize(context: Context) {
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException(TapsellInternals.CORE)
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw ComponentNotAvailableException(TapsellInternals.MEDIATOR)
        component = buildComponent(core, mediator)
        TapsellInternals.registerComponent(adNetwork.name, componentType, component)
        AdNetworkDescriptors.installedNetworks.add(adNetwork)
    }

    override fun postInitialize(context: Context) {
        // Without a mediator component the network is never initialized and no failure is
        // reported.
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java) ?: return
        // Runs only once the mediator's setup state is released.
        mediator.mediatorLifecycle().setupState.wait {
            val config = mediator.adNetworkConfigProvider().enabledNetworks.firstOrNull { it.name == adNetwork }
            // A network missing from the enabled list is skipped without reporting a failure.
            if (config != null) {
                val adapters = mediator.adapterProvider()
                // An SDK that never answers is counted as failed once the network's timeout passes.
                cpuExecutor(config.timeout) { adapters.fail(adNetwork, "Initialization timed out") }
                initialize(context, config, object : AdNetworkInitializationListener {
                    override fun onSuccess(registry: AdapterRegistry) = adapters.register(registry)
                    override fun onFailure(message: String) = adapters.fail(adNetwork, message)
                })
            }
        }
    }
}
