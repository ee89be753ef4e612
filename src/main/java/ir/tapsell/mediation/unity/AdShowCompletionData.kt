/*
 * Holds the ad id and completion state sent when an ad finishes showing. It is serialized by Moshi
 * through its JSON adapter, and two instances are equal when both fields match.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.TextBuilder
import ir.tapsell.mediation.ad.show.AdShowCompletionState

@JsonClass(generateAdapter = true)
class AdShowCompletionData(val adId: String, val completionState: AdShowCompletionState) {
	override fun toString(): String {
		return TextBuilder.start("AdShowCompletionData(adId=")
			.append(adId)
			.append(", completionState=")
			.append(completionState)
			.append(')')
			.toString()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is AdShowCompletionData) {
			return false
		}
		if (adId != other.adId) {
			return false
		}
		return if (completionState != other.completionState) {
			false
		} else true
	}

	/**
	 * Both field hashes are mixed with the multiplier 31, so objects that are equal under equals
	 * also share a hash.
	 */
	override fun hashCode(): Int {
		var result = adId.hashCode()
		result = 31 * result + completionState.hashCode()
		return result
	}
}
