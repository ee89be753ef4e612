package ir.tapsell.utils.common.rx

import ir.tapsell.Debouncer
import ir.tapsell.TaskExecutors
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.Time

class PublishRelay<T> : Relay<T>() {

    /**
     * A relay that gets the last value once time has passed with no newer one, on the cpu executor.
     */
    fun debounce(time: Time): PublishRelay<T> {
        val debounced = PublishRelay<T>()
        val debouncer = Debouncer(time, null, TaskExecutors.computationExecutor)
        justDo { value ->
            val tag = IdGenerator.generateId()
            synchronized(debouncer) {
                debouncer.pendingTag = tag
                debouncer.action = { debounced.accept(value) }
            }
            debouncer.executor.scheduleAfter(debouncer.debounceTime) {
                // An older timer sees a newer tag and does nothing. With values at 0 ms and 100 ms
                // and a 200 ms time, only the second is passed on, at 300 ms.
                val action = synchronized(debouncer) { debouncer.action.takeIf { debouncer.pendingTag == tag } }
                action?.invoke()
            }
        }
        return debounced
    }
}
