/*
 * Pairs an advertising id with its limit-tracking flag; both default to null.
 */
package ir.tapsell.utils

internal data class AdvertisingInfo(
    val advertisingId: String? = null,
    val isLimitAdTrackingEnabled: Boolean? = null,
)
