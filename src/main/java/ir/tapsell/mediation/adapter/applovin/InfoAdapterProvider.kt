/*
 * Holds the shared info adapter; get throws while instance is still null.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.utils.common.di.Provider

object InfoAdapterProvider : Provider<AppLovinInfoAdapter> {
    var instance: AppLovinInfoAdapter? = null

    override fun get() = instance!!
}
