// Stand-in for androidx.work (not served here), written for this project: runs unique work on its
// own pool of daemon threads, in this process only (nothing is persisted). Constraints are ignored.
package androidx.work

import android.content.Context
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import java.util.logging.Logger

class WorkManager private constructor(private val appContext: Context) {

    /** One enqueued request under a unique name; one-time work waits in line behind APPENDed work. */
    private class Item(val name: String, val request: WorkRequest) {
        @Volatile
        var cancelled = false
        var runAttemptCount = 0
        var future: Future<*>? = null

        fun cancel() {
            cancelled = true
            future?.cancel(false)
        }
    }

    private val lock = Any()

    /** Unfinished work by unique name; the head of each queue is the one scheduled or running. */
    private val uniqueWork = HashMap<String, ArrayDeque<Item>>()

    private val executor = ScheduledThreadPoolExecutor(POOL_SIZE, daemonThreads()).apply {
        removeOnCancelPolicy = true
    }

    fun enqueueUniqueWork(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest) {
        synchronized(lock) {
            val queue = uniqueWork[name]
            when {
                queue.isNullOrEmpty() -> start(name, request)
                policy == ExistingWorkPolicy.KEEP -> Unit
                // Appended work runs even after its predecessor failed; WorkManager fails appended
                // work whose prerequisite failed.
                policy == ExistingWorkPolicy.APPEND -> queue.addLast(Item(name, request))
                else -> {
                    cancelLocked(name)
                    start(name, request)
                }
            }
        }
    }

    fun enqueueUniquePeriodicWork(
        name: String,
        policy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    ) {
        synchronized(lock) {
            if (policy == ExistingPeriodicWorkPolicy.KEEP && !uniqueWork[name].isNullOrEmpty()) return
            // UPDATE acts as REPLACE here, cancelling and restarting the work; WorkManager updates
            // the existing work in place.
            cancelLocked(name)
            start(name, request)
        }
    }

    /** Stops future runs of [name]; a run already in progress finishes, but its result is ignored. */
    fun cancelUniqueWork(name: String) {
        // WorkManager also stops a running worker; here it runs on.
        synchronized(lock) { cancelLocked(name) }
    }

    private fun cancelLocked(name: String) {
        uniqueWork.remove(name)?.forEach { it.cancel() }
    }

    private fun start(name: String, request: WorkRequest) {
        val item = Item(name, request)
        uniqueWork[name] = ArrayDeque(listOf(item))
        schedule(item, 0L)
    }

    private fun schedule(item: Item, delayMillis: Long) {
        item.future = executor.schedule({ run(item) }, delayMillis, TimeUnit.MILLISECONDS)
    }

    private fun run(item: Item) {
        if (item.cancelled) return
        val result = try {
            doWork(item)
        } catch (e: Throwable) {
            val cause = (e as? InvocationTargetException)?.targetException ?: e
            logger.log(Level.WARNING, "Work '${item.name}' threw; counted as failure", cause)
            ListenableWorker.Result.failure()
        }
        synchronized(lock) {
            if (item.cancelled) return
            val request = item.request
            when {
                result == ListenableWorker.Result.retry() -> {
                    item.runAttemptCount++
                    schedule(item, backoffDelayMillis(request, item.runAttemptCount))
                }
                request is PeriodicWorkRequest -> {
                    item.runAttemptCount = 0
                    schedule(item, request.repeatIntervalMillis)
                }
                else -> {
                    val queue = uniqueWork.getValue(item.name)
                    queue.removeFirst()
                    val next = queue.firstOrNull()
                    if (next == null) uniqueWork.remove(item.name) else schedule(next, 0L)
                }
            }
        }
    }

    private fun doWork(item: Item): ListenableWorker.Result {
        val request = item.request
        val parameters = WorkerParameters(request.inputData, item.runAttemptCount, request.tags)
        val worker = request.workerClass
            .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
            .apply { isAccessible = true }
            .newInstance(appContext, parameters)
        // Only synchronous Worker subclasses can be run by this stand-in.
        return (worker as? Worker)?.doWork() ?: ListenableWorker.Result.failure()
    }

    companion object {
        private const val POOL_SIZE = 4
        private val logger = Logger.getLogger(WorkManager::class.java.name)

        @Volatile
        private var instance: WorkManager? = null

        /** The one instance of this process; it keeps the application context of the first call. */
        @JvmStatic
        fun getInstance(context: Context): WorkManager =
            instance ?: synchronized(this) {
                instance ?: WorkManager(context.applicationContext ?: context).also { instance = it }
            }

        private fun daemonThreads(): ThreadFactory {
            val count = AtomicInteger()
            return ThreadFactory { task ->
                Thread(task, "WorkManager-stand-in-${count.incrementAndGet()}").apply { isDaemon = true }
            }
        }

        /** EXPONENTIAL: delay * 2^(attempt-1); LINEAR: delay * attempt. Saturates instead of overflowing. */
        private fun backoffDelayMillis(request: WorkRequest, attempt: Int): Long {
            // No upper bound here; WorkManager caps the backoff delay at five hours.
            val factor = when (request.backoffPolicy) {
                BackoffPolicy.EXPONENTIAL -> if (attempt - 1 >= 62) Long.MAX_VALUE else 1L shl (attempt - 1)
                BackoffPolicy.LINEAR -> attempt.toLong()
            }
            return try {
                Math.multiplyExact(request.backoffDelayMillis, factor)
            } catch (e: ArithmeticException) {
                Long.MAX_VALUE
            }
        }
    }
}
