/*
 * Reads device identifiers on demand: the Android id from secure settings, lower-cased, and the
 * advertising info from the injected fetcher.
 */
package ir.tapsell.utils

import android.content.Context
import android.provider.Settings
import androidx.annotation.Keep
import ir.tapsell.AdvertisingIdFetcher
import ir.tapsell.utils.common.toLowerCase

/**
 * as name suggests, tries to fetch device's different Ids.
 */
@Keep
class DeviceIdHelper {

    private val advertisingInfoProvider: AdvertisingIdFetcher
    private val context: Context

    @Keep
    internal constructor(context: Context, advertisingInfoProvider: AdvertisingIdFetcher) {
        this.context = context
        this.advertisingInfoProvider = advertisingInfoProvider
    }

    /**
     * Each access queries Settings.Secure again and nothing is cached; the annotation only
     * silences the lint check on hardware ids.
     */
    @get:android.annotation.SuppressLint("HardwareIds")
    val androidId: String? get() {
        return Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        ).toLowerCase()
    }

    internal val googleAdvertisingInfo: AdvertisingInfo? get() {
        return advertisingInfoProvider.advertisingInfo
    }
}
