// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls.
package com.applovin.mediation;

public class MaxMediatedNetworkInfo {
    private final String name;

    public MaxMediatedNetworkInfo(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
