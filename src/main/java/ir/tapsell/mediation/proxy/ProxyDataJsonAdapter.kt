/*
 * Converts ProxyData to and from a JSON object holding a "host" string and a "port" integer
 * through Moshi. Reading walks the object's keys, hands each known value to its type adapter and
 * builds ProxyData only after the object closes; writing emits both keys in fixed order.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ProxyData].
 */
class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {
    /**
     * The order here sets the indexes that selectName returns, 0 for "host" and 1 for "port",
     * which the branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")
    private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "host")
    private val portAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "port")
    override fun fromJson(reader: JsonReader): ProxyData {
        var host: String? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null for either
            // key throws instead of leaving the field unset.
            when (reader.selectName(options)) {
                0 -> host = hostAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port = portAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("port", "port", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here, so {"host":"a"} fails on port.
        return ProxyData(
                host = host ?: throw Util.missingProperty("host", "host", reader),
                port = port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    /**
     * A null value throws before anything is written, so a caller that needs to write null must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("port")
        portAdapter.toJson(writer, value.port)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProxyData").append(')')
    }
}
