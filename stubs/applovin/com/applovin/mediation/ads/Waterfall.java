// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls. It loads and shows the ads of the three formats on the main thread, as MAX does:
// its one mediated network, AppLovin, fills every load (unless a test set AppLovinSdk.failLoads), and a show
// plays the whole ad: display, its revenue, a click, the reward for a rewarded ad, and the close.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.Collections;
import java.util.function.Consumer;

final class Waterfall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // What one impression pays, in USD: a 2 USD eCPM.
    private static final double REVENUE = 0.002;

    private Waterfall() {
    }

    /** Loads an ad for the ad unit; hands it to loaded before telling the listener, as the ad objects keep it. */
    static void load(String adUnitId, MaxAdListener listener, Consumer<MaxAd> loaded) {
        long start = System.currentTimeMillis();
        MAIN.post(() -> {
            MaxMediatedNetworkInfo network = new MaxMediatedNetworkInfo("AppLovin");
            long latency = System.currentTimeMillis() - start;
            if (AppLovinSdk.failLoads) {
                MaxError noFill = new MaxError(204, "No Fill", -1, null, null);
                MaxAdWaterfallInfo waterfall = new MaxAdWaterfallInfo(Collections.singletonList(
                        new MaxNetworkResponseInfo(AdLoadState.FAILED_TO_LOAD, network, latency, noFill)));
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill", -1, null, waterfall));
            } else {
                MaxAd ad = new MaxAd(REVENUE, "estimated", new MaxAdWaterfallInfo(Collections.singletonList(
                        new MaxNetworkResponseInfo(AdLoadState.AD_LOADED, network, latency, null))));
                loaded.accept(ad);
                listener.onAdLoaded(ad);
            }
        });
    }

    /** Plays a loaded full-screen ad to its end. */
    static void show(MaxAd ad, MaxAdListener listener, MaxAdRevenueListener revenueListener) {
        MAIN.post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            listener.onAdClicked(ad);
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                rewarded.onRewardedVideoStarted(ad);
                rewarded.onRewardedVideoCompleted(ad);
                rewarded.onUserRewarded(ad, new MaxReward());
            }
            listener.onAdHidden(ad);
        });
    }
}
