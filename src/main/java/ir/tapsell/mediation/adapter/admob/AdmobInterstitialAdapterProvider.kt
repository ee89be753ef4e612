/*
 * Holds the single interstitial adapter that AdmobServices sets, and get() throws a
 * NullPointerException while it is still unset.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object AdmobInterstitialAdapterProvider : Provider<AdmobInterstitialAdapter> {
    var adapter: AdmobInterstitialAdapter? = null

    override fun get(): AdmobInterstitialAdapter = adapter!!
}
