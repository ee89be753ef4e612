/*
 * Holds the shared info adapter; get throws until MintegralComponentImpl creates it.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

object MintegralInfoAdapterProvider : Provider<MintegralInfoAdapter> {
    var instance: MintegralInfoAdapter? = null

    override fun get() = instance!!
}
