/*
 * Holds the shared banner adapter; get throws while instance is still null.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.utils.common.di.Provider

object BannerAdapterProvider : Provider<ApplovinBannerAdapter> {
    var instance: ApplovinBannerAdapter? = null

    override fun get() = instance!!
}
