/*
 * Reads and writes FailedShowResponse as a JSON object with the string keys adId and message. On
 * input it accepts the keys in any order and skips unknown keys.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FailedShowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FailedShowResponse>() {
	val options: JsonReader.Options = JsonReader.Options.of("adId", "message")
	/**
	 * One String adapter serves both fields. The "adId" argument is only the field name Moshi
	 * reports if the lookup fails.
	 */
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"adId")

	override fun fromJson(reader: JsonReader): FailedShowResponse? {
		var adId: String? = null
		var message: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"adId", "adId", reader)
				1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"message", "message", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Both fields are required. For example, {"adId":"a"} reaches this line with message still
		// null and throws missingProperty for message.
		return FailedShowResponse(adId ?: throw Util.missingProperty("adId", "adId", reader),
		                      message ?: throw Util.missingProperty("message", "message",
		                                                            reader))
	}

	override fun toJson(writer: JsonWriter, value: FailedShowResponse?) {
		// A null value is rejected rather than written as JSON null, so callers that need nullable
		// output must wrap this adapter with nullSafe.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("adId")
		stringAdapter.toJson(writer, value.adId)
    writer.name("message")
		stringAdapter.toJson(writer, value.message)
		writer.endObject()
	}

	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("FailedShowResponse").append(')')
	}

}
