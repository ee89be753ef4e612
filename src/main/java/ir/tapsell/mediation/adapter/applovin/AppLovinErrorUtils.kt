/*
 * Formats an AppLovin error, plus its mediated network's code and message, as one string.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxError

fun MaxError.errorToString() = "${code}: ${message}; ${mediatedNetworkErrorCode}: ${mediatedNetworkErrorMessage}"
