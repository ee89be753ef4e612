/*
 * Holds the state shared by WorkManager init attempts: the lifecycle, the context, a mutable retry
 * counter and a one-second retry delay.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.utils.common.millis

internal class WorkManagerInitChecker(
    val coreLifecycle: CoreLifecycle,
    val context: Context
) {

    companion object {

        val RETRY_DELAY = millis(1000)
    }

    var retryCount = 0
}
