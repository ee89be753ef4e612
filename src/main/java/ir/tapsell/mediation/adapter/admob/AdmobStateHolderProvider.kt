package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object AdmobStateHolderProvider : Provider<AdmobStateHolder> {
    /**
     * Null until AdmobServices first needs it.
     */
    var instance: AdmobStateHolder? = null

    override fun get(): AdmobStateHolder = instance!!

}
