/*
 * Connects the SDK to a Unity game. It exposes Unity's current activity and posts named string
 * messages to the fixed game object TapsellMediationGameObject.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor

class UnityGateway {

    private val gameObject = "TapsellMediationGameObject"

    fun currentActivity(): Activity = UnityPlayer.currentActivity

    fun sendMessageToUnity(messageName: String, message: String) {
        // The send runs on the UI executor. Any exception is caught and logged from the CPU
        // executor with the message name and text attached, so a failed send never reaches the
        // caller.
        uiExecutor {
            try {
                UnityPlayer.UnitySendMessage(gameObject, messageName, message)
            } catch (e: Exception) {
                cpuExecutor {
                    Tlog.error
                        .message("Unable to send unity message.")
                        .withTag("Unity")
                        .withError(e)
                        .withData("MessageName", messageName)
                        .withData("Message", message)
                        .reportToSentry()
                        .log()
                }
            }
        }
    }

}
