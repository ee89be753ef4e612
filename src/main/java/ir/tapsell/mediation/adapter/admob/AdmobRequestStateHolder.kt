package ir.tapsell.mediation.adapter.admob

import io.reactivex.subjects.PublishSubject

/**
 * Holds per-request state keyed by mediation request id. Entries are created on first use by
 * either the listener or the adapter.
 */
internal class AdmobRequestStateHolder(
    val requestStateAdapter: AdmobLoadReporter
) {
    // Per-request event streams that forward clicks and impressions to the listener given at show time
    val clickSubjects: MutableMap<MediationRequestId, PublishSubject<Boolean>> = linkedMapOf()
    val impressionSubjects: MutableMap<MediationRequestId, PublishSubject<Boolean>> = linkedMapOf()
}
