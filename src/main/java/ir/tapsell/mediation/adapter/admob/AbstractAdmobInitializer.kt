/*
 * Starts the Google Mobile Ads SDK for the mediator and reports the outcome. buildComponent stores
 * the core and mediator components in ComponentHolder, then returns AdmobServices; initialize
 * hands the SDK's completion status to handleInitStatus, which on cpuExecutor logs every adapter's
 * state and succeeds only when the SDK's own entry is READY. Subclasses supply the adapter
 * registry passed to onSuccess.
 */
package ir.tapsell.mediation.adapter.admob

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AbstractAdmobInitializer : AdapterInitializer<AdmobComponent>() {

    override val adNetwork = AdNetwork.Name.Admob

    override val componentType = AdmobComponent::class.java

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): AdmobComponent {
        // Assigned before AdmobServices() is constructed, so anything it reads from
        // ComponentHolder while being built is already set.
        ComponentHolder.coreComponent = core
        ComponentHolder.mediatorComponent = mediator
        return AdmobServices()
    }

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        MobileAds.initialize(context) { status -> handleInitStatus(listener, this, status) }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    companion object {
        private fun handleInitStatus(listener: AdNetworkInitializationListener, initializer: AbstractAdmobInitializer, status: InitializationStatus) {
            cpuExecutor {
                // Each field is logged as its own list, one element per adapter in the status map.
                with(status.adapterStatusMap) {
                    Tlog.debug("Admob", "Admob adapters were initialized",
                            "Adapter name" to keys,
                            "Status" to values.map { it.initializationState.name },
                            "Description" to values.map { it.description },
                            "Latency" to values.map { it.latency })
                }

                // The SDK's own entry is keyed by this class name; other entries are mediation
                // adapters and don't affect the result.
                val admobStatus = status.adapterStatusMap["com.google.android.gms.ads.MobileAds"]

                // Three outcomes: READY gives onSuccess with a freshly built registry, any other
                // state fails with the SDK's description, and a missing entry fails with a fixed
                // message.
                if (admobStatus != null)
                    if (admobStatus.initializationState == AdapterStatus.State.READY)
                        listener.onSuccess(initializer.createAdapterRegistry())
                    else listener.onFailure(admobStatus.description)
                else listener.onFailure("Admob adapter was not found in Admob internal adapters.")
            }
        }
    }
}
