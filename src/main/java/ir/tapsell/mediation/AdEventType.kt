/*
 * Names the four kinds of ad event: fill, impression, refill and revenue.
 */
package ir.tapsell.mediation

enum class AdEventType {
    FILL, IMPRESSION, REFILL, REVENUE
}
