package ir.tapsell.mediation.ad.views.ntv

/**
 * The view that an ad network shows its native ad in.
 */
class NativeAdView(val container: NativeAdViewContainer) {

    /**
     * The builder only wraps the container; build returns a new view on every call.
     */
    class Builder(private val container: NativeAdViewContainer) {
        fun build(): NativeAdView = NativeAdView(container)
    }
}
