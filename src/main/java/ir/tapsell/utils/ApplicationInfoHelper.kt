/*
 * Reads the host app's version code, version name and manifest meta-data through PackageManager.
 * Each call returns null when the package lookup throws NameNotFoundException.
 */
package ir.tapsell.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class ApplicationInfoHelper(private val context: Context) {

    fun getApplicationVersionCode(): Long? = packageInfo()?.let {
        // longVersionCode exists from API 28; older devices widen the int versionCode instead.
        if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong()
    }

    fun getApplicationVersion(): String? = packageInfo()?.versionName

    /**
     * The application's meta-data from its manifest.
     */
    fun getManifestMetaData(): Bundle? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun packageInfo(): PackageInfo? = try {
        // Flags 0, because only the basic version fields are read.
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
