/*
 * Tracks four separate startup milestones (pre-init, post-init, WorkManager init and user-ID
 * availability), each in its own LifecycleState. Internal code marks a milestone done through the
 * complete methods, and other code registers callbacks through the matching wait method;
 * LifecycleState decides when a callback runs.
 */
package ir.tapsell.internal

import ir.tapsell.utils.common.LifecycleState

class CoreLifecycle {

    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()
    private val workManagerInitState = LifecycleState()
    private val userIdAvailabilityState = LifecycleState()

    /**
     * Post-init is the only milestone whose completion can be queried directly; the other three
     * expose only wait.
     */
    fun isPostInitComplete(): Boolean {
        return postInitState.isCompleted()
    }

    internal fun postInitComplete() {
        postInitState.complete()
    }

    internal fun preInitComplete() {
        preInitState.complete()
    }

    internal fun userIdAvailable() {
        userIdAvailabilityState.complete()
    }

    fun waitForPostInit(todo: () -> Unit) {
        postInitState.wait(todo)
    }

    fun waitForPreInit(todo: () -> Unit) {
        preInitState.wait(todo)
    }

    fun waitForUserIdAvailability(todo: () -> Unit) {
        userIdAvailabilityState.wait(todo)
    }

    fun waitForWorkManagerInit(todo: () -> Unit) {
        workManagerInitState.wait(todo)
    }

    internal fun workManagerInitialized() {
        workManagerInitState.complete()
    }

}
