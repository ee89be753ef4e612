package ir.tapsell.utils.common.rx

/**
 * A relay that also hands its latest value to each new subscriber.
 */
class BehaviorRelay<T> : Relay<T>() {

    private var latest: T? = null
    /**
     * A separate flag, since T may be nullable and null can be a real latest value.
     */
    private var hasValue = false

    @Synchronized
    override fun accept(value: T) {
        latest = value
        hasValue = true
        super.accept(value)
    }

    @Synchronized
    override fun subscribe(subscriber: (T) -> Unit) {
        super.subscribe(subscriber)
        // The subscriber is added before the replay, and both happen under the lock, so no value
        // is lost between them.
        @Suppress("UNCHECKED_CAST")
        if (hasValue) subscriber(latest as T)
    }
}
