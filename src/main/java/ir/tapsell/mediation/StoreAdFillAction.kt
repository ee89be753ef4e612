/*
 * Logs each newly provided ad fill and stores it in the shared fill map under its id, replacing
 * any earlier fill with the same id.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdFillInfo

internal class StoreAdFillAction(val adFillStore: AdFillStore) : (AdFillInfo) -> Unit {
    override fun invoke(fill: AdFillInfo) {
        Tlog.info(
            "Mediator",
            "New ad was provided",
            "Id" to fill.id,
            "Type" to fill.type,
            "AdNetwork" to fill.adNetwork
        )
        adFillStore.adFills[fill.id] = fill
    }
}
