/*
 * Converts Report.Impression.Verified objects to and from JSON objects with Moshi. fromJson
 * matches each key against the options table and uses its index to pick one of the field adapters
 * built in the constructor. It then checks that the required fields are present and builds the
 * report. toJson writes the same keys back in a fixed order. The JSON key id maps to the reportId
 * property, and id and time are set after construction instead of being passed to the constructor.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import java.util.Objects

internal class Report_Impression_VerifiedJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    /**
     * The order of these names fixes the index that selectName returns in fromJson, so requestId
     * is 0 and time is 9. Inserting or reordering a name means renumbering every branch of the
     * when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
        "zoneId", "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
        "id", "time")

    /**
     * Reads and writes requestId, waterfallId, zoneId, configId and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "requestId")
    private val networkTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java, setOf(), "connectionType")
    private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.java, setOf(), "adNetwork")
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "subNetwork")
    /**
     * Serves both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, setOf(),
        "requestResponseLatency")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')') }

    override fun fromJson(reader: JsonReader): Any {
        // Every local starts as null, so after the loop a null means the key never appeared. The
        // exception is adNetwork and subNetwork, which may also be null by value.
        var id: String? = null
        var time: Time? = null
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once with Moshi's
                // JsonDataException, which names both the property and the JSON key.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId", "configId", reader)
                4 -> connectionType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
                // adNetwork and subNetwork have no null check, so a null value or a missing key
                // leaves them null.
                5 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                8 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                9 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the whole object is consumed. An object with no zoneId key
        // therefore fails here, not inside the loop.
        if (requestId == null) throw Util.missingProperty("requestId", "requestId", reader)
        if (waterfallId == null) throw Util.missingProperty("waterfallId", "waterfallId", reader)
        if (zoneId == null) throw Util.missingProperty("zoneId", "zoneId", reader)
        if (configId == null) throw Util.missingProperty("configId", "configId", reader)
        if (connectionType == null) throw Util.missingProperty("connectionType", "connectionType", reader)
        if (requestResponseLatency == null) throw Util.missingProperty("requestResponseLatency", "requestResponseLatency",
            reader)

        // id and time are optional. When either is absent, the value the constructor already gave
        // reportId or time is kept.
        return Report.Impression.Verified(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork,
            requestResponseLatency).also { result ->
            result.reportId = id ?: result.reportId
            result.time = time ?: result.time
        }
    }

    override fun toJson(writer: JsonWriter, value_: Any?) {
        // A null value throws NullPointerException with this message, and a value of any other
        // type fails the cast with ClassCastException.
        val value = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.") as Report.Impression.Verified
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connectionType")
        networkTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkNameAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        // reportId goes out under "id", the same key that fromJson maps back to reportId, so a
        // write followed by a read restores it.
        writer.name("id")
        stringAdapter.toJson(writer, value.reportId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
