/*
 * JSON model holding the device's info under the key deviceInfo.
 */
package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdRequest(
    @Json(name = "deviceInfo")
    val deviceInfo: DeviceInfoModel
)
