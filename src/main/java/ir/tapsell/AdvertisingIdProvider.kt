package ir.tapsell

import ir.tapsell.utils.common.di.Provider

/**
 * Lazily builds one fetcher; ContextHolder must be set up before the first get.
 */
internal object AdvertisingIdProvider : Provider<AdvertisingIdFetcher> {
    /**
     * Not synchronized, so concurrent first calls could each create an instance.
     */
    private var advertisingInfo: AdvertisingIdFetcher? = null

    override fun get(): AdvertisingIdFetcher {
        if (advertisingInfo == null) {
            advertisingInfo = AdvertisingIdFetcher(ContextHolder.get())
        }
        return advertisingInfo!!
    }
}
