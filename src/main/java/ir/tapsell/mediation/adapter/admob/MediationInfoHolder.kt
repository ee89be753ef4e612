/*
 * Wraps a MediationInfoAdapter so the load reporters can share one instance.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter

class MediationInfoHolder(
    val mediationInfoAdapter: MediationInfoAdapter
)
