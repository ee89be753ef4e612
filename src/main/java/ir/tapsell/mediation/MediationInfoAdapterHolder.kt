package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.utils.common.di.Provider

object MediationInfoAdapterHolder : Provider<MediationInfoAdapter> {
    /**
     * Stays null until something assigns it; readers must handle the unset case.
     */
    internal var adapter: MediationInfoAdapter? = null
}
