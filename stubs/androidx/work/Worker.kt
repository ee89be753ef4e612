// Stand-in for androidx.work (not served here), written for this project: a worker whose doWork()
// is called synchronously on one of WorkManager's background threads.
package androidx.work

import android.content.Context

abstract class Worker(context: Context, workerParameters: WorkerParameters) :
    ListenableWorker(context, workerParameters) {

    abstract fun doWork(): Result
}
