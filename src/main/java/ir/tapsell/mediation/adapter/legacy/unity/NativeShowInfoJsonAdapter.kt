/*
 * Reads and writes NativeShowInfo as a JSON object holding a requestId string and a content
 * object, passing each field to an adapter obtained from the given Moshi instance. fromJson
 * matches each key against a fixed options table by index, skips unknown keys, and throws on an
 * explicit null or a missing field. toJson writes both fields in a fixed order and throws on a
 * null value.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

class NativeShowInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeShowInfo>() {
    /**
     * The order matters: selectName returns 0 for requestId and 1 for content, and the when
     * branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "content")

    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "requestId")

    private val contentAdapter: JsonAdapter<LegacyNativeBannerContent> =
        moshi.adapter(LegacyNativeBannerContent::class.java, emptySet(), "content")

    /**
     * 36 is only the builder's starting capacity; the resulting text is always the same.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("NativeShowInfo").append(')') }

    override fun fromJson(reader: JsonReader): NativeShowInfo {
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here, naming the field and the
                // reader path, instead of leaving the variable unset.
                0 -> requestId = requestIdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("requestId", "requestId", reader)
                1 -> content = contentAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // -1 means the key is not in options. Skipping both its name and its value
                    // keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A variable that is still null here means its key never appeared, e.g. {"requestId":"a"}
        // throws missingProperty for content.
        return NativeShowInfo(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
                reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeShowInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
