/*
 * Holds two LifecycleState values that MediatorAdNetworks completes, and defers callbacks through
 * readyState.wait until readiness.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.LifecycleState

class MediatorLifecycle {
    val setupState = LifecycleState()
    val readyState = LifecycleState()

    fun runWhenReady(todo: () -> Unit) {
        readyState.wait(todo)
    }
}
