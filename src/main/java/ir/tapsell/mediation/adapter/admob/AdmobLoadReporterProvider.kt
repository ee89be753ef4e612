package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object AdmobLoadReporterProvider : Provider<AdmobLoadReporter> {
    /**
     * Null until the first adapter that needs it creates it.
     */
    var instance: AdmobLoadReporter? = null

    override fun get(): AdmobLoadReporter = instance!!

}
