/*
 * Builds one ConfigAndUserApi client from the configured API base URL and the SDK's Moshi instance
 * when this holder is created.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.network.ServiceGenerator

internal class ApiServiceHolder(tapsellConfig: TapsellConfig, moshi: TapsellMoshi) {
    val apiService: ConfigAndUserApi =
            ServiceGenerator.createService(tapsellConfig.apiBaseUrl,
                ConfigAndUserApi::class.java,
                moshi)
}
