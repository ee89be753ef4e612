package ir.tapsell.mediation

import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.di.Provider

internal object AdApiClientProvider : Provider<AdApiClient> {
    private var client: AdApiClient? = null

    /**
     * The client is created lazily on the first call; the check is not synchronized.
     */
    override fun get(): AdApiClient {
        if (client == null) {
            client = AdApiClient(ComponentHolder.coreComponent.tapsellConfig(),TapsellMoshi(ComponentHolder.coreComponent.context()))
        }
        return client!!
    }
}
