/*
 * Holds a single TapsellMoshi, created on the first get() and returned unchanged afterwards. The
 * config and storage providers both take it from here.
 */
package ir.tapsell

import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.di.Provider

internal object TapsellMoshiProvider : Provider<TapsellMoshi> {
    private var instance: TapsellMoshi? = null

    override fun get(): TapsellMoshi {
        if (instance == null) {
            instance = TapsellMoshi()
        }
        return instance!!
    }
}
