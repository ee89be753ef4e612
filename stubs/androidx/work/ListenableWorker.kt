// Stand-in for androidx.work (not served here), written for this project: base class of all workers
// and the Result a worker returns.
package androidx.work

import android.content.Context

abstract class ListenableWorker(context: Context, workerParameters: WorkerParameters) {

    val applicationContext: Context = context

    val inputData: Data = workerParameters.inputData

    val runAttemptCount: Int = workerParameters.runAttemptCount

    /** Outcome of one run: [success], [retry] (run again after the backoff delay) or [failure]. */
    abstract class Result internal constructor() {
        internal object Success : Result() {
            override fun toString(): String = "Success"
        }

        internal object Retry : Result() {
            override fun toString(): String = "Retry"
        }

        internal object Failure : Result() {
            override fun toString(): String = "Failure"
        }

        companion object {
            @JvmStatic
            fun success(): Result = Success

            @JvmStatic
            fun retry(): Result = Retry

            @JvmStatic
            fun failure(): Result = Failure
        }
    }
}
