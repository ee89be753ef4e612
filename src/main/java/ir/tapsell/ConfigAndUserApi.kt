/*
 * Retrofit interface with two calls. One fetches the SDK config for an app id as a raw
 * string-keyed map. The other posts a UserIdRequest and receives a UserIdResponse. Both send the
 * user id, which may be null, and the SDK version as headers.
 */
package ir.tapsell

import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.network.model.UserIdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ConfigAndUserApi {
    /**
     * This path starts with a slash, so Retrofit resolves it against the host root and ignores any
     * path in the base URL. The user-info path below is relative instead.
     */
    @GET("/api/v1/sdk-config/{appId}")
    fun fetchSdkConfig(
        @Header("user-id") userId: String?,
        @Header("sdk-version-name") versionName: String,
        @Header("sdk-version-code") versionNumber: String,
        @Path("appId") appId: String
    ): Call<Map<String, Any>>

    @POST("api/v1/user/info")
    fun postUserInfo(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header(value = "sdk-version-code") sdkVersionNumber: String,
        @Body body: UserIdRequest
    ): Call<UserIdResponse>
}
