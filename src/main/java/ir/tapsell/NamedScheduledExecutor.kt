/*
 * Scheduled thread pool that carries a name and reports failures from its tasks. scheduleAfter
 * runs a lambda once, after a Time delay converted to milliseconds. afterExecute cannot be
 * overridden by subclasses. It pulls out exceptions held inside futures and logs any throwable as
 * a wtf entry tagged with threadName.
 */
package ir.tapsell

import ir.tapsell.internal.log.Tlog
import ir.tapsell.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class NamedScheduledExecutor(
    val threadName: String,
    corePoolSize: Int
) : ScheduledThreadPoolExecutor(corePoolSize) {

    constructor() : this("ui thread", 1)

    fun scheduleAfter(delay: Time, f: () -> Unit) {
        super.schedule(Runnable { f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    final override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var throwable = t
        // Futures keep their exceptions, so read them out to report them
        if (throwable == null && r is Future<*>) {
            try {
                // The isDone check stops get() from blocking on a future that has not finished,
                // such as a periodic task that keeps running.
                if (r.isDone) r.get()
            } catch (ce: CancellationException) {
                throwable = ce
            } catch (ee: ExecutionException) {
                // Logs the task's own exception rather than the ExecutionException wrapper.
                throwable = ee.cause
            } catch (ie: InterruptedException) {
                // Restores the interrupt flag; nothing is logged in this case.
                Thread.currentThread().interrupt()
            }
        }
        throwable?.let {
            Tlog.wtf(
                "AdSdk",
                "Unhandled exception occurred in AdSdk SDK",
                TapsellUnhandledException(it),
                "Thread" to threadName
            )
        }
    }
}
