/*
 * Creates one AdvertisingIdFetcher from the context held in ContextHolder on first use, then
 * returns that same instance on every later call.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal object AdvertisingIdProvider : Provider<AdvertisingIdFetcher> {
    private var fetcher: AdvertisingIdFetcher? = null

    override fun get(): AdvertisingIdFetcher {
        if (fetcher == null) {
            fetcher = AdvertisingIdFetcher(ContextHolder.get())
        }
        return fetcher!!
    }
}
