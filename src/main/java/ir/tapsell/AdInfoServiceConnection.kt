package ir.tapsell

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Hands the connected service's binder to the thread waiting on the queue.
 */
internal class AdInfoServiceConnection : ServiceConnection {
    /**
     * The queue is unbounded, so put never blocks the thread that delivers the connection.
     */
    val queue: BlockingQueue<IBinder> = LinkedBlockingQueue()

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        queue.put(service)
    }

    /**
     * A disconnect puts nothing on the queue, so a waiting thread is not woken by it.
     */
    override fun onServiceDisconnected(name: ComponentName?) {}
}
