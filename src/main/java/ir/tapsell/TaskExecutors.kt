/*
 * Shared executors: a one-thread pool named for computation, a two-thread pool for I/O, and a
 * MainThreadExecutor.
 */
package ir.tapsell

internal object TaskExecutors {
    val computationExecutor: NamedScheduledExecutor =
        NamedScheduledExecutor("computation thread", 1)
    val ioExecutor: NamedScheduledExecutor = NamedScheduledExecutor("io thread", 2)
    val mainThreadExecutor = MainThreadExecutor()
}
