// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls. A loaded ad: what it pays and the waterfall that filled it.
package com.applovin.mediation;

public class MaxAd {
    private final double revenue;
    private final String revenuePrecision;
    private final MaxAdWaterfallInfo waterfall;

    public MaxAd(double revenue, String revenuePrecision, MaxAdWaterfallInfo waterfall) {
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.waterfall = waterfall;
    }

    public double getRevenue() { return revenue; }

    public String getRevenuePrecision() { return revenuePrecision; }

    public MaxAdWaterfallInfo getWaterfall() { return waterfall; }
}
