// Stand-in for androidx.work (not served here), written for this project: what a worker is given
// for one run. The stand-in WorkManager builds one per run.
package androidx.work

class WorkerParameters(
    val inputData: Data,
    val runAttemptCount: Int,
    val tags: Set<String>,
)
