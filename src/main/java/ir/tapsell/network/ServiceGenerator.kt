/*
 * Builds a Retrofit implementation of an API interface that uses the given TapsellMoshi for
 * bodies, the shared HTTP client, and cpuExecutor for callbacks.
 */
package ir.tapsell.network

import ir.tapsell.HttpClientHolder
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.moshi.TapsellMoshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ServiceGenerator {
    /**
     * moshi.moshi is read only once, so later enhance calls do not reach services already created.
     */
    fun <T> createService(
        baseUrl: String,
        api: Class<T>,
        moshi: TapsellMoshi
    ): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
        .callbackExecutor(cpuExecutor())
        .client(HttpClientHolder.client)
        .build()
        .create(api)
}
