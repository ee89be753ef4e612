/*
 * Moshi adapter for WaterfallRequest that uses the keys connectionType and carrier. fromJson needs
 * connectionType to be present and non-null, accepts carrier as null or absent, and skips unknown
 * keys. toJson writes both keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaterfallRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallRequest>() {
    private val options = JsonReader.Options.of("connectionType", "carrier")
    private val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "connectionType")
    private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "carrier")

    override fun fromJson(reader: JsonReader): WaterfallRequest {
        var connectionType: String? = null
        var carrier: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once; an absent key is caught when the object is built
                // below.
                0 -> connectionType = connectionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
                // A carrier that is absent and one sent as null both end up as null, because the
                // value is stored without a check.
                1 -> carrier = carrierAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return WaterfallRequest(
            connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
            carrier = carrier
        )
    }

    override fun toJson(writer: JsonWriter, waterfallRequest: WaterfallRequest?) {
        // Null input is rejected because this adapter only writes non-null requests.
        waterfallRequest ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, waterfallRequest.connectionType)
        writer.name("carrier")
        carrierAdapter.toJson(writer, waterfallRequest.carrier)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
        // parenthesis.
        return buildString(38) { append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')') }
    }
}
