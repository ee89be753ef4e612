/*
 * Reads and writes a `NativeRequestInfo` as a JSON object with two string fields.
 */
package ir.tapsell.mediation.adapter.admob.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NativeRequestInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeRequestInfo>() {
    /**
     * The positions of these names are the indexes 0 and 1 that `selectName` returns in
     * `fromJson`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId")

    /**
     * One `String` adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "requestId"
    )

    override fun fromJson(reader: JsonReader): NativeRequestInfo {
        var requestId: String? = null
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws `unexpectedNull` at once. If a key repeats, its
                // later value overwrites the earlier one.
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requestId", "requestId", reader
                    )
                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "zoneId", "zoneId", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, so objects with extra fields still parse;
                    // `{"requestId":"a","zoneId":"z","x":1}` yields requestId "a", zoneId "z".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, which throws `missingProperty`
        // instead of building a partial object.
        return NativeRequestInfo(
            requestId = requestId
                ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeRequestInfo?) {
        // A null value is never written as JSON null; callers needing that must wrap the adapter
        // with `nullSafe()`.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(NativeRequestInfo)"
}
