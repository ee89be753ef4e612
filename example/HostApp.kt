package example

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What the host app does to use the library: its one setting, then Android creating the providers that its
 * manifest names (the library's start among them), as Android does when the app starts.
 */
object HostApp {

    fun start(apiBaseUrl: String): Context {
        val context = RuntimeEnvironment.getApplication()
        // The library reaches its back end through the config value apiBaseUrl.
        context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).edit()
            .putString("tapsell_config", """{"apiBaseUrl":"$apiBaseUrl"}""")
            .commit()
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers!!.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        return context
    }
}
