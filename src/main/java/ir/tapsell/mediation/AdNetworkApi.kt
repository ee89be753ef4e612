/*
 * Declares the Retrofit endpoints the mediation SDK calls: the enabled ad-network config for an
 * app, a waterfall for a zone, a default waterfall for an app, and report upload. Each method
 * sends the same four identifying headers and puts the app or zone id into the URL path. Each
 * returns an unstarted Call, so the caller chooses whether to execute it or enqueue it.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AdNetworkApi {
    @GET("api/v1/ad-network-app/enabled/{appId}")
    fun getAdNetworksConfig(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String
    ): Call<AdNetworksConfigResponse>

    @POST("api/v1/waterfall/zone/{zoneId}")
    fun requestWaterfall(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("zoneId") zoneId: String,
        @Body waterfallRequest: WaterfallRequest
    ): Call<WaterfallResponse>

    /**
     * Reports get a raw ResponseBody back, so no response model is parsed. JvmSuppressWildcards
     * keeps the parameter as List<Report> in the Java signature instead of a wildcard type, which
     * Retrofit needs to pick a converter.
     */
    @POST("api/v1/report/{appId}")
    fun sendReport(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
        @Body reports: List<@JvmSuppressWildcards Report>
    ): Call<ResponseBody>

    /**
     * The answer is a map of waterfalls keyed by string, not a single waterfall.
     */
    @POST("api/v1/waterfall/default/{appId}")
    fun requestDefaultWaterfall(
        @Header("user-id") userId: String?,
        @Header("platform") platform: String,
        @Header("sdk-version-name") sdkVersionName: String,
        @Header("sdk-version-code") sdkVersionCode: String,
        @Path("appId") appId: String,
        @Body waterfallRequest: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>
}
