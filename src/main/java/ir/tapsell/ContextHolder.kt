package ir.tapsell

import android.content.Context
import ir.tapsell.utils.common.di.Provider

/**
 * Holds the application context; CoreInitializer sets it up before anything reads it.
 */
internal object ContextHolder : Provider<Context> {

    private lateinit var source: AppContextSource

    fun setup(source: AppContextSource) {
        this.source = source
    }

    /**
     * Reading this before setup throws UninitializedPropertyAccessException.
     */
    override fun get(): Context = source.context
}
