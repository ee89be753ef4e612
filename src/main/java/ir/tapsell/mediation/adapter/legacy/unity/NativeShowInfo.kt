package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

/**
 * What Unity gets to show a native ad: the request id it answers with, and the ad's content.
 */
@JsonClass(generateAdapter = true)
data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent
)
