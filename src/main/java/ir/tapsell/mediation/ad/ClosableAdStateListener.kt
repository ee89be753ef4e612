/*
 * Adds a close callback reporting how the show ended.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState

interface ClosableAdStateListener : AdStateListener {
    fun onAdClosed(completionState: AdShowCompletionState)
}
