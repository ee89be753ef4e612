/*
 * Ranks how exact a reported revenue is, each level carrying an integer code; fromInt scans the
 * values, so fromInt(2) gives PUBLISHER_PROVIDED and fromInt(4) throws TapsellException.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.TapsellException

enum class RevenuePrecisionType(val value: Int) {

    UNKNOWN(0), ESTIMATED(1), PUBLISHER_PROVIDED(2), PRECISE(3);

    companion object {

        fun fromInt(value: Int): RevenuePrecisionType {
            return values().find { it.value == value }
                ?: throw TapsellException(
                    "Invalid value was received for revenue precision type integer: $value"
                )
        }
    }
}
