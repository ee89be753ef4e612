package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object AdmobStateHolderProvider : Provider<AdmobStateHolder> {
    /**
     * The instance is lateinit and must be assigned before it is first read.
     */
    override lateinit var instance: AdmobStateHolder

}
