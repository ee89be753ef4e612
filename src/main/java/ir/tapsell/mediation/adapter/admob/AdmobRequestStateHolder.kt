package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.rx.PublishRelay

typealias MediationRequestId = String

/**
 * Holds per-request state keyed by mediation request id. Entries are created on first use by
 * either the listener or the adapter.
 */
internal class AdmobRequestStateHolder(
    val loadReporter: AdmobLoadReporter
) {
    // Per-request event streams that forward clicks and impressions to the listener given at show time
    val clickSubjects: MutableMap<MediationRequestId, PublishRelay<Boolean>> = linkedMapOf()
    val impressionSubjects: MutableMap<MediationRequestId, PublishRelay<Boolean>> = linkedMapOf()
}
