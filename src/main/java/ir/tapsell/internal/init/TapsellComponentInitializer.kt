package ir.tapsell.internal.init

import android.content.Context

/**
 * Started by TapsellInitProvider: every preInitialize runs first, in order, then every postInitialize off
 * the main thread.
 */
abstract class TapsellComponentInitializer {

    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)

    /**
     * Sub-components are queued only after this component's preInitialize has succeeded.
     */
    open fun getSubComponents(): List<ComponentDescriptor> = emptyList()
}
