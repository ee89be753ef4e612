/*
 * Public entry points for Unity-side calls that request, show and destroy ads. Each method checks
 * its arguments, and when they are invalid it logs an error and ignores the call. Otherwise it
 * hands the work to the CPU executor as an action object keyed by zone, request or ad id.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor

object Tapsell {
    /**
     * Only logs; the caller gets no other sign from this method that the call was rejected.
     */
    private fun logInvalidParameters(apiName: String) {
        Log.e("Tapsell", "Invalid parameters were received for $apiName api. The call will be ignored.")
    }

    @JvmStatic
    fun destroyBannerAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(BannerDestroyer(adId))
        } else {
            logInvalidParameters("banner ad destroy")
        }
    }

    @JvmStatic
    fun destroyNativeAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(DestroyNativeAdAction(adId))
        } else {
            logInvalidParameters("native ad destroy")
        }
    }

    @JvmStatic
    fun requestBannerAd(requestId: String?, zoneId: String?, bannerType: Int) {
        // Both ids are required, while bannerType is passed on without any check.
        if (requestId != null && zoneId != null) {
            // The action takes zone, type and request in that order, which differs from this
            // method's parameter order.
            cpuExecutor(RequestBannerAction(zoneId, bannerType, requestId))
        } else {
            logInvalidParameters("banner ad request")
        }
    }

    @JvmStatic
    fun requestInterstitialAd(requestId: String?, zoneId: String?) {
        if (requestId != null && zoneId != null) {
            cpuExecutor(RequestInterstitialAd(zoneId, requestId))
        } else {
            logInvalidParameters("interstitial ad request")
        }
    }

    @JvmStatic
    fun requestMultipleNativeAds(requestId: String?, zoneId: String?, count: Int) {
        // The count must be at least 2, so for example a count of 1 is rejected and a single ad
        // has to go through requestNativeAd.
        if (requestId != null && zoneId != null && count > 1) {
            cpuExecutor(RequestMultipleNativeAds(zoneId, count, requestId))
        } else {
            logInvalidParameters("multiple native ads request")
        }
    }

    @JvmStatic
    fun requestNativeAd(requestId: String?, zoneId: String?) {
        if (requestId != null && zoneId != null) {
            cpuExecutor(RequestNativeAd(zoneId, requestId))
        } else {
            logInvalidParameters("native ad request")
        }
    }

    @JvmStatic
    fun requestRewardedVideoAd(requestId: String?, zoneId: String?) {
        if (requestId != null && zoneId != null) {
            cpuExecutor(RequestRewardedVideoAd(zoneId, requestId))
        } else {
            logInvalidParameters("rewarded video ad request")
        }
    }

    @JvmStatic
    fun showBannerAd(adId: String?, bannerPosition: Int) {
        if (adId != null) {
            cpuExecutor {
                // Without the mediator component, the show is dropped after a log.
                val component = MediatorComponentHelper.getComponentOrLog("Unable to show banner ad.") ?: return@cpuExecutor
                // The activity is looked up on the CPU executor, and the banner is then placed
                // through the UI executor.
                val activity = component.unityGateway().currentActivity()
                uiExecutor(ShowBannerOnUi(activity, bannerPosition, component, adId))
            }
        } else {
            logInvalidParameters("banner ad show")
        }
    }

    @JvmStatic
    fun showInterstitialAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(InterstitialShowAction(adId))
        } else {
            logInvalidParameters("interstitial ad show")
        }
    }

    @JvmStatic
    fun showNativeAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(ShowNativeAdOnUi(adId))
        } else {
            logInvalidParameters("native ad show")
        }
    }

    @JvmStatic
    fun showRewardedVideoAd(adId: String?) {
        if (adId != null) {
            cpuExecutor(ShowRewardedVideoAction(adId))
        } else {
            logInvalidParameters("rewarded video ad show")
        }
    }


}
