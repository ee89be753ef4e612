/*
 * Converts Report.Impression.Initial to and from a JSON object using Moshi. The constructor asks
 * the given Moshi once for the delegate adapters that both directions share. fromJson collects
 * each known key into a local nullable variable, builds the object from the required values, and
 * then overrides reportId and time only if the JSON carried them. toJson writes all ten keys in
 * one fixed order. On both sides the object's reportId property travels under the key "id".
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

@Suppress("MISSING_DEPENDENCY_CLASS", "FINAL_UPPER_BOUND", "DUPLICATE_LABEL_IN_WHEN")
class Report_Impression_InitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Initial>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering or inserting names means renumbering the when branches to match.
     */
    val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
            "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
            "requestResponseLatency", "id", "time")

    /**
     * One String adapter is shared by requestId, waterfallId, zoneId, configId and id; the
     * "requestId" argument only labels it.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    val connectionTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    /**
     * Typed nullable, so a JSON null for adNetwork is accepted as null instead of raising
     * unexpectedNull; the same holds for subNetwork.
     */
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    val subNetworkAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time, both of type Time.
     */
    val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")

    /**
     * The capacity 47 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 25
     * for the type name, and 1 for ')'.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Initial").append(')')
    }

    /**
     * Every local starts as null so that an absent key can be told apart from a present one; if a
     * key repeats, the later value overwrites the earlier.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Initial {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var id: String? = null
        var time: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here at once, before the
                // missing-property checks after the loop.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId", "requestId", reader)
                1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "waterfallId", "waterfallId", reader)
                2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zoneId", "zoneId", reader)
                3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "configId", "configId", reader)
                4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("connectionType", "connectionType", reader)
                // A JSON null and an absent key both leave adNetwork null, and it is passed to the
                // constructor as is.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                8 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                9 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so if both requestId and zoneId are
        // absent, the error names requestId.
        return Report.Impression.Initial(requestId ?:
        throw Util.missingProperty("requestId", "requestId", reader), waterfallId ?:
        throw Util.missingProperty("waterfallId", "waterfallId", reader), zoneId ?:
        throw Util.missingProperty("zoneId", "zoneId", reader), configId ?:
        throw Util.missingProperty("configId", "configId", reader), connectionType ?:
        throw Util.missingProperty("connectionType", "connectionType", reader), adNetwork,
                subNetwork, requestResponseLatency ?: throw Util.missingProperty(
                        "requestResponseLatency", "requestResponseLatency", reader)).also {
            // id and time are not constructor arguments; when either key was absent, the property
            // keeps the value it had right after construction.
            it.reportId = id ?: it.reportId
            it.time = time ?: it.time
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Report.Impression.Initial?
    ) {
        // A null value is rejected outright; writing null needs this adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        // reportId is written under "id", the same key fromJson reads back into reportId, so the
        // value survives a round trip.
        writer.name("id")
        stringAdapter.toJson(writer, value.reportId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
