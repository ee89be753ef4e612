// Stand-in for the Mintegral SDK (com.mbridge.msdk), written for this project: the SDK is an ad service and is
// not rebuilt. It initializes at once, fills every load on the main thread, and plays a show through its callbacks.
package com.mbridge.msdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mbridge.msdk.out.SDKInitStatusListener

class MBridgeSDK {

    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> =
        mapOf("appId" to appId, "appKey" to appKey)

    fun init(configs: Map<String, String>, context: Context, listener: SDKInitStatusListener) {
        listener.onInitSuccess()
    }

    companion object {
        /** Set only by tests: loads then answer with no fill. */
        @JvmStatic
        var failLoads = false

        private val main = Handler(Looper.getMainLooper())

        /** SDK callbacks come on the main thread, after the call that asked for them. */
        internal fun later(action: () -> Unit) {
            main.post(action)
        }
    }
}
