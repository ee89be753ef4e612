/*
 * Creates one AdShowManager on the first get, wiring in the shared fill store, adapter holder,
 * native layout inflater and report manager, then reuses it.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdShowManagerProvider: Provider<AdShowManager> {

    private var _instance: AdShowManager? = null

    override fun get(): AdShowManager {
        if (_instance == null) {
            _instance = AdShowManager(AdFillStoreProvider.get(), AdapterProviderHolder.get(),NativeLayoutInflaterProvider.get(), ReportManagerProvider.get())
        }
        return _instance!!
    }
}
