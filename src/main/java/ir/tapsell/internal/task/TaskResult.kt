/*
 * A task's perform reports through success or retry, possibly from another thread, while
 * TapsellTask.doWork blocks in await until that report.
 */
package ir.tapsell.internal.task

import java.util.concurrent.CountDownLatch

/**
 * The outcome a task reports from any thread; the first report wins.
 */
class TaskResult {

    enum class Outcome { SUCCESS, RETRY }

    private val done = CountDownLatch(1)

    @Volatile
    var outcome: Outcome? = null
        private set

    fun success() = finish(Outcome.SUCCESS)

    fun retry() = finish(Outcome.RETRY)

    @Synchronized
    private fun finish(value: Outcome) {
        if (outcome == null) {
            outcome = value
            done.countDown()
        }
    }

    internal fun await(): Outcome {
        // Waits with no time limit until success or retry is called.
        done.await()
        return outcome!!
    }
}
