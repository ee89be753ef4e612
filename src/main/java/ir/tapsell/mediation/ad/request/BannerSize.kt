package ir.tapsell.mediation.ad.request

/**
 * 0 320x50
 * 1 320x90
 * 2 320x100
 * 3 250x250
 * 4 300x250
 * 5 468x60
 * 6 728x90
 * 7 160x600
 */
enum class BannerSize(val value: Int) {
    /**
     * value is the numeric code listed above, not the ordinal, so keep it when reordering entries.
     */
    BANNER_320_50(0),
    BANNER_320_90(1),
    BANNER_320_100(2),
    BANNER_250_250(3),
    BANNER_300_250(4),
    BANNER_468_60(5),
    BANNER_728_90(6),
    BANNER_160_600(7);

    companion object
}
