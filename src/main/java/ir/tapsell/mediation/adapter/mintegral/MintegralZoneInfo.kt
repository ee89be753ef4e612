/*
 * Pairs the placement id and unit id that each Mintegral handler is built with.
 */
package ir.tapsell.mediation.adapter.mintegral

data class MintegralZoneInfo(val placementId: String, val unitId: String)
