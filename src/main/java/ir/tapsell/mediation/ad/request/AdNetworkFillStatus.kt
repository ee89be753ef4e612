/*
 * The four statuses a single network's fill can carry.
 */
package ir.tapsell.mediation.ad.request

enum class AdNetworkFillStatus {
    FILLED,
    FAILED,
    LATE_FILL,
    UNREACHED
}
