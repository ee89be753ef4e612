package ir.tapsell.utils.common.rx

/**
 * Hands each accepted value to the subscribers it has at that moment.
 */
abstract class Relay<T> {

    /**
     * Copy-on-write lets subscribers be added during a dispatch; the new one misses the value
     * being dispatched.
     */
    private val subscribers = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()

    open fun subscribe(subscriber: (T) -> Unit) {
        subscribers.add(subscriber)
    }

    open fun accept(value: T) {
        subscribers.forEach { it(value) }
    }
}

fun <T> Relay<T>.justDo(action: (T) -> Unit) {
    subscribe(action)
}
