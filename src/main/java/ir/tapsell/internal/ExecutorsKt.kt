/*
 * Gives short top-level access to the shared TaskExecutors pools. It offers getters for the
 * computation, IO and main-thread executors, and overloads that submit a lambda to each right
 * away. Only the computation and IO pools get overloads that delay a lambda by a Time through
 * scheduleAfter.
 */
@file:JvmName("ExecutorsKt")

package ir.tapsell.internal

import ir.tapsell.TaskExecutors
import ir.tapsell.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

fun cpuExecutor(): ExecutorService {
    return TaskExecutors.computationExecutor
}

fun ioExecutor(): ExecutorService {
    return TaskExecutors.ioExecutor
}

fun uiExecutor(): Executor {
    return TaskExecutors.mainThreadExecutor
}

fun cpuExecutor(f: () -> Unit) {
    cpuExecutor().execute(f)
}

fun ioExecutor(f: () -> Unit) {
    ioExecutor().execute(f)
}

fun uiExecutor(f: () -> Unit) {
    uiExecutor().execute(f)
}

fun cpuExecutor(delay: Time, f: () -> Unit) {
    TaskExecutors.computationExecutor.scheduleAfter(delay, f)
}

fun ioExecutor(delay: Time, f: () -> Unit) {
    TaskExecutors.ioExecutor.scheduleAfter(delay, f)
}
