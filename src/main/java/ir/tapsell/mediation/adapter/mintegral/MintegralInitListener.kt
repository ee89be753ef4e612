/*
 * Passes the MBridge SDK's init callbacks on to the mediation listener, moving each result onto
 * the CPU executor; on success it builds the registry from the initializer at that moment.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.SDKInitStatusListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

class MintegralInitListener(val listener: AdNetworkInitializationListener,
                            val initializer: AbstractMintegralInitializer) :
    SDKInitStatusListener {
    override fun onInitFail(message: String) {
        cpuExecutor { listener.onFailure(message) }
    }

    override fun onInitSuccess() {
        cpuExecutor { listener.onSuccess(initializer.createAdapterRegistry()) }
    }
}
