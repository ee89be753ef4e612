/*
 * Converts Report.Impression.Rewarded to and from a JSON object using Moshi, with the same key set
 * and rules as the Initial impression adapter. Delegate adapters are fetched once from the Moshi
 * passed to the constructor. Reading gathers keys into nullable locals, requires six of them, and
 * builds the object. It then sets reportId from "id" and time from "time" only when those keys
 * were present. Writing emits all ten keys in one fixed order.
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
class Report_Impression_RewardedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Rewarded>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson depend on that
     * order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
            "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
            "requestResponseLatency", "id", "time")

    /**
     * Reused for every non-null String key: requestId, waterfallId, zoneId, configId and id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    val connectionTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    /**
     * adNetwork and subNetwork use nullable adapters, which are the only two keys where JSON null
     * does not throw.
     */
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    val subNetworkAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "subNetwork")

    val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")

    /**
     * 48 is the exact length of the result: 21 characters for the prefix, 26 for
     * "Report.Impression.Rewarded", and 1 for ')'.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Rewarded").append(')')
    }

    /**
     * Unknown keys are skipped, so extra fields in the input are ignored rather than rejected.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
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
                // A present key holding null throws unexpectedNull, which differs from the
                // missingProperty error raised for an absent key.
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
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                // requestResponseLatency is required even though it shares the Time adapter with
                // the optional time key.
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
        // Absent required keys are reported one at a time, in constructor-argument order, starting
        // with requestId.
        return Report.Impression.Rewarded(requestId ?:
        throw Util.missingProperty("requestId", "requestId", reader), waterfallId ?:
        throw Util.missingProperty("waterfallId", "waterfallId", reader), zoneId ?:
        throw Util.missingProperty("zoneId", "zoneId", reader), configId ?:
        throw Util.missingProperty("configId", "configId", reader), connectionType ?:
        throw Util.missingProperty("connectionType", "connectionType", reader), adNetwork,
                subNetwork, requestResponseLatency ?: throw Util.missingProperty(
                        "requestResponseLatency", "requestResponseLatency", reader)).also {
            // reportId and time are assigned after construction; an absent key falls back to the
            // value the object already holds.
            it.reportId = id ?: it.reportId
            it.time = time ?: it.time
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Report.Impression.Rewarded?
    ) {
        // Callers that may pass null must use nullSafe() on this adapter.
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
        writer.name("id")
        // The reportId property is emitted as "id", matching what fromJson expects.
        stringAdapter.toJson(writer, value.reportId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
