/*
 * Builds the AdNetworkApi service once per client from the configured API base URL and the shared
 * Moshi instance, through ServiceGenerator.
 */
package ir.tapsell.mediation

import ir.tapsell.apiBaseUrl
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator

class AdApiClient(tapsellConfig: TapsellConfig, moshi: TapsellMoshi) {
    val api: AdNetworkApi = ServiceGenerator.createService(
        tapsellConfig.apiBaseUrl,
        AdNetworkApi::class.java,
        moshi
    )
}
