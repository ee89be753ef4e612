/*
 * Looks up the registered LegacyComponent for code that runs outside the dependency graph, such as
 * the native notifiers. When the lookup gives null, it logs the caller's message together with an
 * explanatory exception.
 */
package ir.tapsell.mediation.adapter.legacy

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals

object LegacyComponentLocator {
    fun getComponent(message: String): LegacyComponent? {
        val component = TapsellInternals.getComponent(LegacyComponent::class.java)
        if (component == null) {
            Log.e(
                    "Tapsell",
                    message,
                    TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }

        // Null is still returned after logging, so callers must handle it with safe calls.
        return component
    }
}
