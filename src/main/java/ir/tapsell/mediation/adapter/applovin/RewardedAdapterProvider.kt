/*
 * Supplies the single stored rewarded adapter. get() throws if instance was never assigned.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.utils.common.di.Provider

internal object RewardedAdapterProvider : Provider<AppLovinRewardedAdapter> {
    var instance: AppLovinRewardedAdapter? = null

    override fun get() = instance!!
}
