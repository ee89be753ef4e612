/*
 * A plain FrameLayout that NativeAdView wraps and exposes.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.widget.FrameLayout

class NativeAdViewContainer(context: Context) : FrameLayout(context)
