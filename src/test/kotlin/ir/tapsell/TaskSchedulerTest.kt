/*
 * Shows that TaskScheduler holds tasks back until CoreLifecycle reports that WorkManager is
 * initialized. Two schedules of the same task id with different tags must both run, and each stops
 * after maxAttemptsCount attempts. RetryingTask always asks for a retry, so only the attempt limit
 * ends it, and it counts its runs per zone in the shared map runs.
 */
package ir.tapsell

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.internal.task.taskDataOf
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class TaskSchedulerTest {

    /**
     * The runner builds this task from its class, so it records each run in the companion map,
     * where the test can read it.
     */
    class RetryingTask(context: Context, workerParameters: WorkerParameters) :
        TapsellTask("Retrying", context, workerParameters) {
        override fun perform(result: TaskResult) {
            // The key is the "zone" input value, and !! throws if a schedule left that value out.
            runs.getOrPut(inputData.getString("zone")!!) { AtomicInteger() }.incrementAndGet()
            result.retry()
        }
    }

    object RetryingOptions : OneTimeTaskOptions() {
        override fun task() = RetryingTask::class
        override fun taskId() = "retrying_task"
        override fun networkType() = NetworkType.CONNECTED
        override fun backoffPolicy() = BackoffPolicy.LINEAR
        override fun backoffDelay() = millis(20)
        /**
         * REPLACE applies to a single schedule. The test expects the zone-a and zone-b schedules
         * not to replace each other.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
        /**
         * With every run asking for a retry, the expected count for each zone is 3.
         */
        override fun maxAttemptsCount() = 3
    }

    @Test
    fun taggedTasksRunApartOnceWorkManagerIsReadyAndStopRetryingAtTheirLimit() {
        val context = RuntimeEnvironment.getApplication()
        val lifecycle = CoreLifecycle()
        val scheduler = TaskScheduler(context, lifecycle, TapsellStorage(TapsellMoshi(), context))

        scheduler.scheduleTask(RetryingOptions, "zone-a", taskDataOf("zone" to "zone-a"))
        scheduler.scheduleTask(RetryingOptions, "zone-b", taskDataOf("zone" to "zone-b"))
        // Before workManagerInitialized is called, neither schedule may run, so the map stays
        // empty.
        Thread.sleep(300)
        assertTrue(runs.isEmpty())

        lifecycle.workManagerInitialized()
        Thread.sleep(1_000)
        // One second must cover all three attempts of both zones, which assumes the 20 ms backoff
        // is what spaces the retries.
        assertEquals(mapOf("zone-a" to 3, "zone-b" to 3), runs.mapValues { it.value.get() })
    }

    companion object {
        val runs = ConcurrentHashMap<String, AtomicInteger>()
    }
}
