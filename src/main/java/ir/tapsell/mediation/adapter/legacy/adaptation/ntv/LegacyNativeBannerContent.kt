package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

/**
 * A native ad's texts and image addresses, which Unity lays out.
 */
data class LegacyNativeBannerContent(
    val title: String,
    val description: String,
    val callToActionText: String,
    val iconUrl: String,
    val imageUrl: String
)
