/*
 * Turns an AdMob paid event into an AdRevenue and passes it to the adapter's state listener on the
 * CPU executor rather than on the callback's thread.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

class AdmobPaidEventListener(private val listener: AdapterAdStateListener) : OnPaidEventListener {
    override fun onPaidEvent(revenue: AdValue) {
        cpuExecutor {
            // The value stays in micros, so a valueMicros of 1500 becomes 1500.0, not 0.0015; the
            // integer precision type is mapped through RevenuePrecisionType.fromInt.
            listener.onPaidEvent(
                AdRevenue(
                    revenue.valueMicros.toDouble(),
                    RevenuePrecisionType.fromInt(revenue.precisionType),
                    revenue.currencyCode
                )
            )
        }
    }
}
