// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here), written for this project: only what the
// AppLovin adapter calls.
package com.applovin.mediation;

public class MaxReward {
}
