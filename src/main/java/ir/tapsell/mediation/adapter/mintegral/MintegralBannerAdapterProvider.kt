/*
 * Holds the single banner adapter; get throws NullPointerException until MintegralComponentImpl
 * sets it.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

object MintegralBannerAdapterProvider : Provider<MintegralBannerAdapter> {
    var instance: MintegralBannerAdapter? = null

    override fun get() = instance!!
}
