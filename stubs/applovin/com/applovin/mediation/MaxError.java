// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;
    private final int mediatedNetworkErrorCode;
    private final String mediatedNetworkErrorMessage;
    private final MaxAdWaterfallInfo waterfall;

    public MaxError(int code, String message, int mediatedNetworkErrorCode, String mediatedNetworkErrorMessage, MaxAdWaterfallInfo waterfall) {
        this.code = code;
        this.message = message;
        this.mediatedNetworkErrorCode = mediatedNetworkErrorCode;
        this.mediatedNetworkErrorMessage = mediatedNetworkErrorMessage;
        this.waterfall = waterfall;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public int getMediatedNetworkErrorCode() { return mediatedNetworkErrorCode; }

    public String getMediatedNetworkErrorMessage() { return mediatedNetworkErrorMessage; }

    public MaxAdWaterfallInfo getWaterfall() { return waterfall; }
}
