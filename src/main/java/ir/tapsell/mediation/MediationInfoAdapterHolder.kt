/*
 * Provides one MediationInfoAdapter to dependency consumers, keeping it in a public field that can
 * also be assigned directly.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one MediationInfoAdapter on first use.
 */
internal object MediationInfoAdapterHolder : Provider<MediationInfoAdapter> {
    var adapter: MediationInfoAdapter? = null

    override fun get(): MediationInfoAdapter {
        if (adapter == null) {
            adapter = MediationInfoAdapter()
        }
        // The non-null assertion holds because the branch above assigns adapter whenever it was
        // null.
        return adapter!!
    }
}
