/*
 * Starts the components in TapsellInternals' list one at a time on the thread that creates the
 * provider. Each is built by reflection and preInitialized, and its subcomponents join the queue.
 * Once the queue is empty, the core lifecycle is told that pre-init is complete. The started
 * components are then postInitialized on the CPU executor, and the lifecycle is told again when
 * they are done.
 */
package ir.tapsell.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog

/**
 * Android creates this provider when the host app starts; it starts the library's components.
 */
internal class TapsellInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context!!.applicationContext
        val queue = ArrayDeque(TapsellInternals.TAPSELL_COMPONENTS)
        val started = mutableListOf<TapsellComponentInitializer>()
        val startedNames = mutableSetOf<String>()
        while (queue.isNotEmpty()) {
            val descriptor = queue.removeFirst()
            // A descriptor whose dependencies haven't started yet is dropped, not requeued, so its
            // dependencies must come earlier in the queue.
            if (!startedNames.containsAll(descriptor.dependencies)) continue
            val initializer = try {
                // A class that can't be found skips the component without a log.
                Class.forName(descriptor.initializerClass).getDeclaredConstructor().newInstance() as TapsellComponentInitializer
            } catch (e: ClassNotFoundException) {
                continue
            }
            try {
                initializer.preInitialize(context)
            } catch (e: Exception) {
                // The component stays unstarted, so every component that depends on it is dropped
                // too.
                Tlog.error("Init", "Unable to start the ${descriptor.name} component", e)
                continue
            }
            started.add(initializer)
            startedNames.add(descriptor.name)
            // Subcomponents go to the back of the queue, after every descriptor already waiting.
            queue.addAll(initializer.getSubComponents())
        }
        // Null when no core component was registered; then neither lifecycle signal is sent.
        val lifecycle = TapsellInternals.getComponent(CoreComponent::class.java)?.coreLifecycle()
        lifecycle?.preInitComplete()
        cpuExecutor {
            // Runs in start order, one after another; a failure in one is logged and doesn't stop
            // the rest.
            started.forEach {
                try {
                    it.postInitialize(context)
                } catch (e: Exception) {
                    Tlog.error("Init", "Unable to finish starting ${it.javaClass.simpleName}", e)
                }
            }
            lifecycle?.postInitComplete()
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
