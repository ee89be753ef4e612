/*
 * Fetches the mediator component for callers that must cope with a failed initialization, and
 * relays request results to Unity. getComponentOrLog logs an error and returns null when the
 * component is missing, so callers chain with ?. or return early. UnityRequestListener sends
 * results on the CPU executor: a failure carries only the request id, and a success carries a JSON
 * RequestResponse holding the request and ad ids.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.unity.RequestResponse

internal object MediatorComponentHelper {

    @JvmStatic
    fun getComponentOrLog(msg: String): MediatorComponent? {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component != null) {
            return component
        }
        // The exception is only attached to the log entry for its message and stack trace; it is
        // never thrown.
        val reason =
            TapsellException("Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.")
        Log.e("Tapsell", msg, reason)
        return null
    }

    internal class UnityRequestListener(private val requestId: String) : RequestResultListener {
        override fun onFailure() {
            cpuExecutor {
                getComponentOrLog("Unable to call request listener.")?.unityCommunicator()
                    ?.sendMessageToUnity("OnFailedRequest", requestId)
            }
        }

        override fun onSuccess(adId: String) {
            cpuExecutor {
                getComponentOrLog("Unable to call request listener.")?.let { component ->
                    component.unityCommunicator()?.let { communicator ->
                        val response = RequestResponse(requestId, adId)
                        communicator.sendMessageToUnity(
                            "OnSuccessfulRequest",
                            communicator.toJson(RequestResponse::class.java, response)
                        )
                    }
                }
            }
        }
    }

    /**
     * Each position carries a fixed integer code, from Top as 0 to BottomRight as 5.
     */
    enum class BannerPosition(val value: Int) {
        Top(0),
        Bottom(1),
        TopLeft(2),
        TopRight(3),
        BottomLeft(4),
        BottomRight(5);

        companion object
    }
}
