/*
 * Maps a free-form mediation source string to a known AdNetwork name by case-insensitive substring
 * match, passing unrecognised sources through unchanged.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.adnetwork.AdNetwork

class MediationInfoAdapter {


    companion object {
        private const val ADCOLONY_INDICATOR = "colony"
        private const val UNITY_ADS_INDICATOR = "unity"
        private const val ADMOB_INDICATOR = "admob"
        private const val CHARTBOOST_INDICATOR = "chartboost"
        private const val APPLOVIN_INDICATOR = "applovin"
        private const val FACEBOOK_INDICATOR = "facebook"
    }

    fun resolveAdNetworkName(source: String): String {
        // Checks run in order and the first hit wins, so "UnityAdmobBridge" yields "UnityAds", not
        // "Admob"; a source like "custom" comes back as "custom".
        return when {
            source.contains(ADCOLONY_INDICATOR, ignoreCase = true) -> AdNetwork.Name.Adcolony.name
            source.contains(UNITY_ADS_INDICATOR, ignoreCase = true) -> AdNetwork.Name.UnityAds.name
            source.contains(ADMOB_INDICATOR, ignoreCase = true) -> AdNetwork.Name.Admob.name
            source.contains(CHARTBOOST_INDICATOR, ignoreCase = true) -> AdNetwork.Name.Chartboost.name
            source.contains(APPLOVIN_INDICATOR, ignoreCase = true) -> AdNetwork.Name.Applovin.name
            source.contains(FACEBOOK_INDICATOR, ignoreCase = true) -> AdNetwork.Name.Facebook.name
            else -> source
        }
    }
}
