/*
 * Reads and writes RequestResponse as a JSON object with the string keys requestId and adId. It
 * skips unknown keys on input and always writes both keys, requestId first.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestResponse>() {
	val options: JsonReader.Options = JsonReader.Options.of("requestId", "adId")
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"requestId")

	override fun fromJson(reader: JsonReader): RequestResponse? {
		var requestId: String? = null
		var adId: String? = null
		reader.beginObject()
		// Each pass of the loop consumes one name-value pair. For -1, both the unknown name and
		// its value must be skipped, or the reader would stay stuck on that key.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"requestId", "requestId", reader)
				1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"adId", "adId", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// After endObject, any field that was never seen is still null and raises missingProperty
		// for that field. For example, the input {} fails on requestId first.
		reader.endObject()
		return RequestResponse(requestId ?: throw Util.missingProperty("requestId", "requestId",
		                                                               reader),
		                   adId ?: throw Util.missingProperty("adId", "adId", reader))
	}

	override fun toJson(writer: JsonWriter, value: RequestResponse?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("requestId")
		stringAdapter.toJson(writer, value.requestId)
    writer.name("adId")
		stringAdapter.toJson(writer, value.adId)
		writer.endObject()
	}

	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("RequestResponse").append(')')
	}

}
