// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls.
package com.applovin.mediation;

import java.util.List;

public class MaxAdWaterfallInfo {
    private final List<MaxNetworkResponseInfo> networkResponses;

    public MaxAdWaterfallInfo(List<MaxNetworkResponseInfo> networkResponses) {
        this.networkResponses = networkResponses;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() { return networkResponses; }
}
