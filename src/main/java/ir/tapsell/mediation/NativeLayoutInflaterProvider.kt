/*
 * Creates one NativeLayoutInflater on the first get from the core component's context and returns
 * that same instance afterwards.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object NativeLayoutInflaterProvider: Provider<NativeLayoutInflater> {

    private var _instance: NativeLayoutInflater? = null

    override fun get(): NativeLayoutInflater {
        if (_instance == null) {
            _instance = NativeLayoutInflater(ComponentHolder.coreComponent.context())
        }
        return _instance!!
    }
}
