/*
 * Pairs a request id with an ad id. It is serialized by Moshi, and two instances are equal when
 * both fields match.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.TextBuilder

@JsonClass(generateAdapter = true)
class RequestResponse(val requestId: String, val adId: String) {
	override fun toString(): String {
		return TextBuilder.start("RequestResponse(requestId=")
			.append(requestId)
			.append(", adId=")
			.append(adId)
			.append(')')
			.toString()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is RequestResponse) {
			return false
		}
		if (requestId != other.requestId) {
			return false
		}
		return if (adId != other.adId) {
			false
		} else true
	}

	/**
	 * requestId is hashed first and multiplied by 31 before adId's hash is added, so swapping the
	 * two values usually changes the hash.
	 */
	override fun hashCode(): Int {
		var result = requestId.hashCode()
		result = 31 * result + adId.hashCode()
		return result
	}
}
