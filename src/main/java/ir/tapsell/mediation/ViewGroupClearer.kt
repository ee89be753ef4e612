package ir.tapsell.mediation

import android.view.ViewGroup

/**
 * A callable that removes every child view from the container.
 */
internal class ViewGroupClearer(private val container: ViewGroup) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
