/*
 * Places a banner on the screen. The numeric bannerPosition is mapped to a Gravity, and a
 * wrap-content BannerContainer is added to the activity's content view with that gravity. The show
 * is then handed to cpuExecutor, where the component's ShowDebouncer runs BannerShowAction for
 * adId with a NativeAdStateListener as its state listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.MediatorComponentHelper.BannerPosition
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Runs on the UI thread: puts a banner container at the asked position over the activity's content, then
 * shows the banner in it through the show debouncer.
 */
internal class ShowBannerOnUi(
    private val activity: Activity,
    private val bannerPosition: Int,
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        // first throws NoSuchElementException when no BannerPosition has this value. For example,
        // the value of BannerPosition.BottomRight yields BOTTOM or END, which sits at the bottom
        // edge, right in left-to-right layouts.
        val gravity = when (BannerPosition.values().first { it.value == bannerPosition }) {
            BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            BannerPosition.TopLeft -> Gravity.TOP or Gravity.START
            BannerPosition.TopRight -> Gravity.TOP or Gravity.END
            BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.START
            BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.END
        }
        val container = BannerContainer(activity)
        // The container is attached before the show is queued, so BannerShowAction always receives
        // a view that is already in the activity's hierarchy.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        )
        // Only the debouncer call leaves this thread. The view work above has already finished by
        // the time it runs.
        cpuExecutor {
            val showDebouncer = component.showDebouncer()
            showDebouncer.showDebounced(adId, BannerShowAction(showDebouncer, container, adId, activity, NativeAdStateListener(component, adId)))
        }
    }
}
