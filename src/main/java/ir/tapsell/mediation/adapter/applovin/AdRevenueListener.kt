/*
 * Forwards AppLovin paid-revenue callbacks to an AdapterAdStateListener as an AdRevenue in US
 * dollars. The network's precision string is mapped to a RevenuePrecisionType. All of the work
 * runs inside cpuExecutor.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

internal class AdRevenueListener(private val listener: AdapterAdStateListener) :
    MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        cpuExecutor {
            val revenue = ad.revenue

            val applovinComponent =
                TapsellInternals.getComponent(ApplovinComponent::class.java)
            // Precision is mapped only when the AppLovin component exists and has an info adapter;
            // otherwise it is always UNKNOWN.
            val revenueType = if (applovinComponent != null && applovinComponent.infoAdapter() != null) {
                // For example, "exact" maps to PRECISE. Any other string, including a case variant
                // such as "Exact", falls to UNKNOWN.
                when (ad.revenuePrecision) {
                    "exact" -> RevenuePrecisionType.PRECISE
                    "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
                    "estimated" -> RevenuePrecisionType.ESTIMATED
                    else -> RevenuePrecisionType.UNKNOWN
                }
            } else {
                RevenuePrecisionType.UNKNOWN
            }
            // The revenue value passes through unchanged. The currency is the fixed literal "USD"
            // whatever the ad reports.
            listener.onPaidEvent(AdRevenue(revenue, revenueType, "USD"))
        }
    }

}
