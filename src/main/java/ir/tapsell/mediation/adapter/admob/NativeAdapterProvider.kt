/*
 * Serves the stored native adapter; get throws NullPointerException while instance is unset.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

object NativeAdapterProvider : Provider<AdmobNativeAdapter> {
    var instance: AdmobNativeAdapter? = null

    override fun get(): AdmobNativeAdapter = instance!!
}
