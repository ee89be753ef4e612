/*
 * Process-wide slot for the shared MediationInfoHolder, and get() throws while it is still unset.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object MediationInfoHolderProvider : Provider<MediationInfoHolder> {
    var holder: MediationInfoHolder? = null

    override fun get(): MediationInfoHolder = holder!!
}
