/*
 * Returns the shared banner adapter held in the companion field; get throws if it is still null.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal class AdmobBannerAdapterProvider : Provider<AdmobBannerAdapter> {

    companion object {
        var instance: AdmobBannerAdapter? = null
    }

    override fun get(): AdmobBannerAdapter = instance!!

}
