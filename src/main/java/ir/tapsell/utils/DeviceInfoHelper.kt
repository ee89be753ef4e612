/*
 * Reports the device's brand, model, maker, language, screen size class and OS API level.
 */
package ir.tapsell.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class DeviceInfoHelper(private val context: Context) {
    val deviceBrand: String? = Build.BRAND
    val deviceModel: String? = Build.MODEL
    val deviceManufacturer: String? = Build.MANUFACTURER
    /**
     * Read on each get, so it follows locale changes, while the Build fields above are captured
     * once at construction.
     */
    val deviceLanguage: String? get() = Locale.getDefault().language

    /**
     * Masks out everything but the size bits, giving one of the SCREENLAYOUT_SIZE values.
     */
    val screenLayoutSize: Int
        get() = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

    fun getOSVersionCode(): Int = Build.VERSION.SDK_INT
}
