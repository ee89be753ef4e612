// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls. What one mediated network of a waterfall answered.
package com.applovin.mediation;

public class MaxNetworkResponseInfo {
    public enum AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }

    private final AdLoadState adLoadState;
    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final long latencyMillis;
    private final MaxError error;

    public MaxNetworkResponseInfo(AdLoadState adLoadState, MaxMediatedNetworkInfo mediatedNetwork, long latencyMillis, MaxError error) {
        this.adLoadState = adLoadState;
        this.mediatedNetwork = mediatedNetwork;
        this.latencyMillis = latencyMillis;
        this.error = error;
    }

    public AdLoadState getAdLoadState() { return adLoadState; }

    public MaxMediatedNetworkInfo getMediatedNetwork() { return mediatedNetwork; }

    public long getLatencyMillis() { return latencyMillis; }

    public MaxError getError() { return error; }
}
