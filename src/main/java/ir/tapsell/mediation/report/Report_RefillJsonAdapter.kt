/*
 * Converts Report.Refill objects to and from JSON objects with Moshi. The adapter follows the same
 * pattern as the impression report adapter, with two extra required fields: the list of ad network
 * fill responses and a fill result. fromJson maps each key by its index in the options table to a
 * field adapter. After the object is read it rejects missing required fields, then builds the
 * report and applies the optional id and time afterwards. In both directions the property
 * fillResponse appears in JSON under the key "response".
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.AdFillStat
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import java.util.Objects

internal class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    /**
     * The position of each name is the index selectName returns. For example, "response" is 7 and
     * "time" is 10, matching the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
        "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
        "response", "result", "id", "time")

    /**
     * Reads and writes requestId, zoneId, configId and id.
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

    /**
     * Handles a List of AdNetworkFillResponse by asking Moshi for a parameterized List type, so
     * each element goes through Moshi's adapter for AdNetworkFillResponse.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
        emptySet(), "fillResponse")
    private val resultAdapter: JsonAdapter<AdFillStat> = moshi.adapter(AdFillStat::class.java,
        setOf(), "result")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Report.Refill").append(')') }

    override fun fromJson(reader: JsonReader): Any {
        // Every local starts as null, so a null after the loop shows that a required key never
        // appeared.
        var id: String? = null
        var time: Time? = null
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: AdFillStat? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any required key throws Moshi's JsonDataException right
                // away, naming the property and its JSON key.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId", "configId", reader)
                3 -> connectionType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
                // adNetwork and subNetwork accept null and may be absent.
                4 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                // The error names the property fillResponse and the JSON key response, because the
                // two differ.
                7 -> fillResponse = fillResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillResponse", "response", reader)
                8 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                9 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                10 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked only after endObject. For example, {"requestId":"a"} gets
        // past the loop but fails here on zoneId.
        if (requestId == null) throw Util.missingProperty("requestId", "requestId", reader)
        if (zoneId == null) throw Util.missingProperty("zoneId", "zoneId", reader)
        if (configId == null) throw Util.missingProperty("configId", "configId", reader)
        if (connectionType == null) throw Util.missingProperty("connectionType", "connectionType", reader)
        if (requestResponseLatency == null) throw Util.missingProperty("requestResponseLatency", "requestResponseLatency",
            reader)
        // fillResponse must be present, but an empty list [] passes because only null is rejected.
        if (fillResponse == null) throw Util.missingProperty("fillResponse", "response", reader)
        if (result == null) throw Util.missingProperty("result", "result", reader)

        // id and time fall back to the values the constructor set on reportId and time when the
        // JSON omits them.
        return Report.Refill(requestId, zoneId, configId, connectionType, adNetwork, subNetwork,
                requestResponseLatency, fillResponse, result).also { r ->
            r.reportId = id ?: r.reportId
            r.time = time ?: r.time
        }
    }

    override fun toJson(writer: JsonWriter, value_: Any?) {
        // A null value throws NullPointerException with this message, and a value of the wrong
        // type fails the cast with ClassCastException.
        val value = Objects.requireNonNull(value_, "value_ was null! " +
                "Wrap in .nullSafe() to write nullable values.") as Report.Refill
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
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
        // Written under "response", the key fromJson maps to fillResponse, so the output can be
        // read back by this adapter.
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        // reportId is written as "id", matching index 9 in options.
        writer.name("id")
        stringAdapter.toJson(writer, value.reportId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
