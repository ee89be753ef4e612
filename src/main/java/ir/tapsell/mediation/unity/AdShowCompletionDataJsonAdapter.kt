/*
 * Converts AdShowCompletionData to and from a JSON object with the keys adId and completionState.
 * Each value is handled by an adapter taken from the Moshi instance passed to the constructor.
 * Reading accepts the keys in any order and skips unknown keys. Writing always emits both keys,
 * adId first.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.show.AdShowCompletionState

class AdShowCompletionDataJsonAdapter(moshi: Moshi) :
	JsonAdapter<AdShowCompletionData>() {
	/**
	 * The positions in this list match the when branches in fromJson: 0 is adId and 1 is
	 * completionState.
	 */
	val options: JsonReader.Options = JsonReader.Options.of("adId", "completionState")
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"adId")
	val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
		moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

	override fun fromJson(reader: JsonReader): AdShowCompletionData? {
		var adId: String? = null
		var completionState: AdShowCompletionState? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A key whose value is JSON null throws at once. A key that never appears is caught
			// after the loop by missingProperty. If a key is repeated, the last value wins.
			when (reader.selectName(options)) {
				0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"adId", "adId", reader)
				1 -> completionState = completionStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"completionState", "completionState", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return AdShowCompletionData(adId ?: throw Util.missingProperty("adId", "adId", reader),
		                      completionState ?: throw Util.missingProperty("completionState", "completionState", reader))
	}

	override fun toJson(writer: JsonWriter, value: AdShowCompletionData?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("adId")
		stringAdapter.toJson(writer, value.adId)
    writer.name("completionState")
		completionStateAdapter.toJson(writer, value.completionState)
		writer.endObject()
	}

	override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("AdShowCompletionData").append(')')
	}

}
