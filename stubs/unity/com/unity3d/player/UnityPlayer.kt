// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): the host sets currentActivity,
// and each message sent to the game is printed and kept for the example and the tests to read.
package com.unity3d.player

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

object UnityPlayer {

    data class Message(val gameObject: String, val method: String, val text: String)

    lateinit var currentActivity: Activity

    @JvmField
    val messages = CopyOnWriteArrayList<Message>()

    @JvmStatic
    fun UnitySendMessage(gameObject: String, method: String, text: String) {
        println("[unity] $gameObject.$method($text)")
        messages.add(Message(gameObject, method, text))
    }
}
