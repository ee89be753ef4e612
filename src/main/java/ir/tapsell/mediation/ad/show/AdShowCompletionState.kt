/*
 * How a show ended, passed to ClosableAdStateListener.onAdClosed.
 */
package ir.tapsell.mediation.ad.show

enum class AdShowCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN
}
