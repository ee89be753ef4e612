/*
 * Holds filled ads keyed by id, next to the request state manager.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo

class AdFillStore(val requestStateHolder: RequestStateManager) {
    val adFills = mutableMapOf<String, AdFillInfo>()
}
