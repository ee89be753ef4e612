/*
 * Lazily creates the shared NativeRequestRegistry. instance is public, so setting it to null makes
 * the next get create an empty registry.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object NativeRegistryProvider : Provider<NativeRequestRegistry> {
    var instance: NativeRequestRegistry? = null

    override fun get(): NativeRequestRegistry {
        if (instance == null) {
            instance = NativeRequestRegistry()
        }
        return instance!!
    }
}
