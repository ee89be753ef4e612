package ir.tapsell.mediation.adapter.admob

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals

internal object AdmobComponentLocator {

    /**
     * Returns null when the component is missing, after logging the failure with the caller's
     * message. Callers must handle null themselves.
     */
    fun getAdapterComponent(message: String): AdmobComponent? {
        val adapterComponent: AdmobComponent? = TapsellInternals.getComponent(AdmobComponent::class.java)
        return if (adapterComponent == null) {
            Log.e(
                "Tapsell",
                message,
                TapsellException("Unable to obtain the Tapsell Admob adapter component. This probably means that the Tapsell initialization has failed.")
            )
            // Here adapterComponent is null, so null is returned; the exception is only passed to
            // the log and never thrown.
            adapterComponent
        } else
            adapterComponent
    }

}
