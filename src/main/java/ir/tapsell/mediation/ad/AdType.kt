package ir.tapsell.mediation.ad

/**
 * The constant names are the wire labels of the ad types.
 */
enum class AdType {
    REWARDED_VIDEO,
    INTERSTITIAL,
    BANNER,
    NATIVE,
    /**
     * Renaming a constant changes its wire label and breaks matching.
     */
    PRE_ROLL
}
