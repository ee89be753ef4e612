package ir.tapsell.mediation.ad.views.banner

import android.content.Context
import android.widget.FrameLayout

/**
 * The view that an ad network puts its banner in.
 */
class BannerContainer(context: Context) : FrameLayout(context)
