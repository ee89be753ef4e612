package ir.tapsell.utils.common

/**
 * A milestone that completes once; callbacks queued before it run on completion, later ones at once.
 */
class LifecycleState {

    private var completed = false
    private val pending = mutableListOf<() -> Unit>()

    fun complete() {
        val toRun = synchronized(this) {
            // A second call to complete does nothing, so each callback runs at most once.
            if (completed) return
            completed = true
            pending.toList().also { pending.clear() }
        }
        // Callbacks run outside the lock, so one can call wait or isCompleted without deadlock.
        toRun.forEach { it() }
    }

    @Synchronized
    fun isCompleted(): Boolean = completed

    fun wait(todo: () -> Unit) {
        synchronized(this) {
            if (!completed) {
                pending.add(todo)
                return
            }
        }
        todo()
    }
}
