/*
 * Hands out one adapter instance that must be assigned first; get throws NullPointerException
 * while it is null.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class MintegralInterstitialAdapterProvider : Provider<MintegralInterstitialAdapter> {
    companion object {
        internal var instance: MintegralInterstitialAdapter? = null
    }

    override fun get() = instance!!
}
