/*
 * The fill outcome a Report.Fill records for a finished request.
 */
package ir.tapsell.mediation

enum class AdFillStat {
    FILLED,
    FAILURE
}
