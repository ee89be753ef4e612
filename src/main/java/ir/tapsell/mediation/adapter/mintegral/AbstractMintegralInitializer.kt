/*
 * Sets up the Mintegral ad network. buildComponent stores the core component in a shared holder
 * and returns a new component. initialize starts the MBridge SDK on the UI executor using the
 * configured id and key. The outcome arrives through MintegralInitListener, which on success calls
 * createAdapterRegistry, which subclasses implement.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractMintegralInitializer : AdapterInitializer<MintegralAdapterComponent>() {
    final override val adNetwork = AdNetwork.Name.Mintegral
    final override val componentType = MintegralAdapterComponent::class.java

    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): MintegralAdapterComponent {
        // The holder keeps this value after the call returns, and each build replaces the value
        // stored before it.
        MintegralCoreHolder.coreComponent = core
        return MintegralComponentImpl()
    }

    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        val appId = config.id
        // A missing id fails straight away, without touching the SDK.
        if (appId != null) {
            uiExecutor {
                val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                val map = mBridgeSDK.getMBConfigurationMap(appId, config.key)
                // The initializer passes itself so that the listener can request the adapter
                // registry once the SDK reports success.
                mBridgeSDK.init(map, context, MintegralInitListener(listener, this))
            }
        } else {
            listener.onFailure("AppId not provided.")
        }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
