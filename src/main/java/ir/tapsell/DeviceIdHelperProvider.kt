/*
 * Builds one DeviceIdHelper on first get, from ContextHolder's context and AdvertisingIdProvider's
 * value, then reuses it.
 */
package ir.tapsell

import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.common.di.Provider

internal object DeviceIdHelperProvider : Provider<DeviceIdHelper> {
    private val helper by lazy { DeviceIdHelper(ContextHolder.get(), AdvertisingIdProvider.get()) }

    override fun get(): DeviceIdHelper = helper
}
