/*
 * Returns the network operator name from a lazily obtained TelephonyManager, or null if the
 * service is unavailable or anything is thrown.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

class OperatorNameProvider(val context: Context) {
    private val telephonyManager by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    fun getOperatorName(): String? {
        return try {
            telephonyManager?.networkOperatorName
        } catch (ex: Throwable) {
            null
        }
    }
}
