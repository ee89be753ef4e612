package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter

/**
 * This class is responsible for showing ads.
 */
class AdShowManager(
    val adStateHolder: AdFillStore,
    private val adapterProvider: AdapterProvider,
    nativeLayoutInflater: NativeLayoutInflater,
    val reportManager: ReportManager
) {

    /**
     * Ids stay here for the life of this manager, so an id can be shown only once.
     */
    private val shownAdIds = ArrayList<String?>()
    /**
     * Returns the fill info of [adId] and marks it as shown. An ad that was already shown
     * is reported to [listener] as failed, and an unknown id is logged; both return null.
     */
    fun showAd(adId: String?, listener: AdListener?): AdFillInfo? {
        // Checked before the lookup, so a repeated show is reported to the listener even if the
        // fill has since gone.
        if (shownAdIds.contains(adId)) {
            listener?.onAdFailed("The ad has already been shown.")
            return null
        }
        val fillInfo = findFillInfo(adId)
        if (fillInfo == null) {
            Log.e("Tapsell", "Show ad was invoked with an invalid ad id.")
            return null
        }
        // Only ids found in the store are recorded, so an invalid id can be retried.
        shownAdIds.add(adId)
        return fillInfo
    }

    fun findFillInfo(adId: String?): AdFillInfo? {
        return adStateHolder.adFills[adId]
    }

    /**
     * Throws unless the adapter for this network and type is in the available state.
     */
    fun getAdapter(networkName: AdNetwork.Name, type: AdType): Adapter {
        val adapter = adapterProvider.resolveAdapterState(networkName, type)
        if (adapter !is AdapterState.AvailableState) {
            throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $type")
        }
        return adapter.adapter
    }
}
