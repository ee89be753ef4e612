/*
 * Serves the stored rewarded adapter; get throws NullPointerException while instance is still
 * unset.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

object RewardedAdapterProvider : Provider<RewardedVideoAdapterImpl> {
    var instance: RewardedVideoAdapterImpl? = null

    override fun get(): RewardedVideoAdapterImpl = instance!!
}
