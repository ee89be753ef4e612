/*
 * Runs each submitted command on the Android main thread by posting it to a Handler on the main
 * looper. Any throwable the command raises is caught and logged as a wtf, tagged with the
 * executor's thread name, instead of propagating.
 */
package ir.tapsell

import android.os.Handler
import android.os.Looper
import ir.tapsell.internal.log.Tlog
import kotlin.to

internal class MainThreadExecutor : NamedScheduledExecutor() {
    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post {
            runSafely(command, this)
        }
    }

    companion object {
        private fun runSafely(command: Runnable, executor: MainThreadExecutor) {
            try {
                command.run()
            } catch (cause: Throwable) {
                Tlog.wtf("Tapsell", "Unhandled exception occurred in Tapsell SDK",
                    TapsellUnhandledException(cause),
                    "Thread" to executor.threadName)
            }
        }
    }
}
