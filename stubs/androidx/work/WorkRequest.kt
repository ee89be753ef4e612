// Stand-in for androidx.work (not served here), written for this project: descriptions of work to
// run once or periodically, built with chainable builders.
package androidx.work

import java.util.concurrent.TimeUnit

abstract class WorkRequest internal constructor(builder: Builder<*, *>) {

    internal val workerClass: Class<out ListenableWorker> = builder.workerClass
    internal val inputData: Data = builder.inputData
    internal val constraints: Constraints = builder.constraints
    internal val backoffPolicy: BackoffPolicy = builder.backoffPolicy
    internal val backoffDelayMillis: Long = builder.backoffDelayMillis
    val tags: Set<String> = builder.tags.toSet()

    /** Shared builder; [B] is the concrete builder type so that calls chain. */
    abstract class Builder<B : Builder<B, W>, W : WorkRequest> internal constructor(
        internal val workerClass: Class<out ListenableWorker>,
    ) {
        internal var inputData: Data = Data.EMPTY
        internal var constraints: Constraints = Constraints.Builder().build()
        internal var backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
        internal var backoffDelayMillis: Long = DEFAULT_BACKOFF_DELAY_MILLIS
        internal val tags = LinkedHashSet<String>()

        @Suppress("UNCHECKED_CAST")
        private fun self(): B = this as B

        fun setConstraints(constraints: Constraints): B {
            this.constraints = constraints
            return self()
        }

        fun setBackoffCriteria(backoffPolicy: BackoffPolicy, backoffDelay: Long, timeUnit: TimeUnit): B {
            this.backoffPolicy = backoffPolicy
            // Kept as given; WorkManager clamps the backoff delay to between 10 seconds and 5
            // hours.
            this.backoffDelayMillis = timeUnit.toMillis(backoffDelay)
            return self()
        }

        fun setInputData(inputData: Data): B {
            this.inputData = inputData
            return self()
        }

        fun addTag(tag: String): B {
            tags += tag
            return self()
        }

        abstract fun build(): W
    }

    companion object {
        /** Backoff delay used when setBackoffCriteria was not called. */
        const val DEFAULT_BACKOFF_DELAY_MILLIS: Long = 30_000L
    }
}

class OneTimeWorkRequest private constructor(builder: Builder) : WorkRequest(builder) {

    class Builder(workerClass: Class<out ListenableWorker>) :
        WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {

        override fun build(): OneTimeWorkRequest = OneTimeWorkRequest(this)
    }
}

/**
 * Work run right away and then again every repeat interval. The flex interval is accepted but
 * ignored, and no minimum interval is enforced.
 */
class PeriodicWorkRequest private constructor(builder: Builder) : WorkRequest(builder) {

    internal val repeatIntervalMillis: Long = builder.repeatIntervalMillis

    class Builder(
        workerClass: Class<out ListenableWorker>,
        repeatInterval: Long,
        repeatIntervalUnit: TimeUnit,
        @Suppress("UNUSED_PARAMETER") flexInterval: Long,
        @Suppress("UNUSED_PARAMETER") flexIntervalUnit: TimeUnit,
    ) : WorkRequest.Builder<Builder, PeriodicWorkRequest>(workerClass) {

        internal val repeatIntervalMillis: Long = repeatIntervalUnit.toMillis(repeatInterval)

        override fun build(): PeriodicWorkRequest = PeriodicWorkRequest(this)
    }
}
