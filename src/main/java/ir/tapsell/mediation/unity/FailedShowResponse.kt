/*
 * Holds the ad id and the message of a failed ad show. It is serialized by Moshi, and two
 * instances are equal when both fields match.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.TextBuilder

@JsonClass(generateAdapter = true)
class FailedShowResponse(val adId: String, val message: String) {
	override fun toString(): String {
		return TextBuilder.start("FailedShowResponse(adId=")
			.append(adId)
			.append(", message=")
			.append(message)
			.append(')')
			.toString()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is FailedShowResponse) {
			return false
		}
		if (adId != other.adId) {
			return false
		}
		return if (message != other.message) {
			false
		} else true
	}

	/**
	 * Both fields are mixed with the multiplier 31, which keeps the hash consistent with equals.
	 */
	override fun hashCode(): Int {
		var result = adId.hashCode()
		result = 31 * result + message.hashCode()
		return result
	}
}
