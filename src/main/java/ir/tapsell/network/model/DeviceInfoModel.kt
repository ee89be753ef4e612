/*
 * Describes the device and the host app as a JSON object whose keys match the property names, read
 * and written by a Moshi-generated adapter. Every property has a default, so keys missing from
 * parsed JSON fall back to it. @JvmField exposes each property as a plain field to Java callers.
 */
package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * deviceOs and deviceOsVersion are non-null, so an explicit JSON null for either makes the
 * generated adapter throw, while a missing key gives "android" or 0. appVersionCode is nullable
 * but defaults to 0, so an explicit null stays null and an absent key becomes 0. With Moshi's
 * default writer settings, null properties are left out of the output. For example, parsing
 * {"deviceOsVersion":30} gives deviceOs "android", appVersionCode 0 and null for every other
 * property.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoModel(
    @Json(name = "deviceOs")
    @JvmField
    val deviceOs: String = "android",
    @Json(name = "deviceOsVersion")
    @JvmField
    val deviceOsVersion: Int = 0,
    @Json(name = "developmentPlatform")
    @JvmField
    val developmentPlatform: String? = null,
    @Json(name = "androidId")
    @JvmField
    val androidId: String? = null,
    @Json(name = "appVersionCode")
    @JvmField
    val appVersionCode: Long? = 0,
    @Json(name = "appVersionName")
    @JvmField
    val appVersionName: String? = null,
    @Json(name = "packageName")
    @JvmField
    val packageName: String? = null,
    @Json(name = "deviceBrand")
    @JvmField
    val deviceBrand: String? = null,
    @Json(name = "deviceModel")
    @JvmField
    val deviceModel: String? = null,
    @Json(name = "deviceLanguage")
    @JvmField
    val deviceLanguage: String? = null,
    @Json(name = "advertisingId")
    @JvmField
    val advertisingId: String? = null,
    @Json(name = "limitAdTrackingEnabled")
    @JvmField
    val limitAdTrackingEnabled: Boolean? = null,
    @Json(name = "deviceManufacturer")
    @JvmField
    val deviceManufacturer: String? = null,
    @Json(name = "deviceBoard")
    @JvmField
    val deviceBoard: String? = null,
    @Json(name = "deviceProduct")
    @JvmField
    val deviceProduct: String? = null,
    @Json(name = "deviceDesignName")
    @JvmField
    val deviceDesignName: String? = null,
    @Json(name = "deviceDisplayName")
    @JvmField
    val deviceDisplayName: String? = null,
    @Json(name = "screenLayoutSize")
    @JvmField
    val screenLayoutSize: Int? = null,
    @Json(name = "screenWidth")
    @JvmField
    val screenWidth: Int? = null,
    @Json(name = "screenHeight")
    @JvmField
    val screenHeight: Int? = null,
    @Json(name = "screenDensity")
    @JvmField
    val screenDensity: Int? = null,
    @Json(name = "faceBookAttributionId")
    @JvmField
    val faceBookAttributionId: String? = null,
    @Json(name = "amazonFireAdvertisingId")
    @JvmField
    val amazonFireAdvertisingId: String? = null,
    @Json(name = "amazonFireLimitAdTracking")
    @JvmField
    val amazonFireLimitAdTracking: Int? = null,
    @Json(name = "bootloaderVersion")
    @JvmField
    val bootloaderVersion: String? = null,
    @Json(name = "cpuAbi")
    @JvmField
    val cpuAbi: String? = null,
    @Json(name = "imei")
    @JvmField
    val imei: String? = null,
    @Json(name = "adjustId")
    @JvmField
    val adjustId: String? = null
)
