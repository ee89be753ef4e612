/*
 * Hands out one AdApiClient, built on the first get from the core component's config and Moshi and
 * reused after that; client is also publicly settable.
 */
package ir.tapsell.mediation

import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.di.Provider

internal object AdApiClientProvider : Provider<AdApiClient> {
    var client: AdApiClient? = null

    override fun get(): AdApiClient {
        if (client == null) {
            client = AdApiClient(ComponentHolder.coreComponent.tapsellConfig(),ComponentHolder.coreComponent.tapsellMoshi())
        }
        return client!!
    }
}
