package example

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import com.unity3d.player.UnityPlayer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What the host app does to use the library: its settings, then Android creating the providers that its
 * manifest names (the library's start among them), as Android does when the app starts.
 */
object HostApp {

    fun start(apiBaseUrl: String): Context {
        val context = RuntimeEnvironment.getApplication()
        // The library reaches its back end through the config value apiBaseUrl; reports are posted a second
        // after the last one.
        context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).edit()
            .putString("tapsell_config", """{"apiBaseUrl":"$apiBaseUrl","mediationReportInterval":1000}""")
            .commit()
        // The config is committed before this, so the library finds it when its providers start.
        // Each provider named in the manifest is created and its onCreate run, as Android does at
        // app start. This fails if the manifest names no provider.
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers!!.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        // This is the application context, with the library's providers already created.
        return context
    }

    /**
     * The Unity game's activity, which the Unity engine hands to the library.
     */
    fun startGameActivity(): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { UnityPlayer.currentActivity = it }
}
