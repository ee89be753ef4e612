/*
 * Converts a Report.Revenue to and from a JSON object using Moshi. fromJson matches keys against
 * the options table and hands each value to a type-specific adapter, and these adapters are built
 * once in the constructor. It collects the values in locals and builds the object only after the
 * whole object has been read. toJson writes all eleven keys in a fixed order. The keys "id" and
 * "time" are not constructor arguments: fromJson sets them on the new object afterwards, and
 * toJson writes reportId under "id", so a value written by toJson reads back the same.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.MoshiAdapters
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.utils.common.Time
import java.util.Objects

class Report_RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Revenue>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * keyed by that number, so the two must stay in step; for example "revenue" is index 8.
     * Inserting a name anywhere but the end shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "zoneId", "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId",
        "revenue",
        "id", "time"
    )

    /**
     * One adapter serves requestId, zoneId, configId, waterfallId and id. The non-null rule for
     * those fields is enforced in fromJson, not here.
     */
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "requestId",
            "moshi.adapter(String::cl…Set(),\n      \"requestId\")")

    private val networkTypeAdapter: JsonAdapter<ConnectionType> =
        MoshiAdapters.adapter(moshi, ConnectionType::class.java, "connectionType",
            "moshi.adapter(NetworkTyp…ySet(), \"connectionType\")")

    /**
     * The type is nullable and fromJson assigns its result without a check, so an explicit JSON
     * null for adNetwork becomes null instead of an error.
     */
    private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name?> =
        MoshiAdapters.adapter(moshi, AdNetwork.Name::class.java, "adNetwork",
            "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")")

    private val subNetworkAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapter(moshi, String::class.java, "subNetwork",
            "moshi.adapter(String::cl…emptySet(), \"subNetwork\")")

    /**
     * Also used for the "time" key, so both Time fields share one encoding.
     */
    private val timeAdapter: JsonAdapter<Time> =
        MoshiAdapters.adapter(moshi, Time::class.java, "requestResponseLatency",
            "moshi.adapter(Time::clas…\"requestResponseLatency\")")


    private val revenueAdapter: JsonAdapter<AdRevenue> =
        MoshiAdapters.adapter(moshi, AdRevenue::class.java, "revenue",
            "moshi.adapter(AdRevenue:…   emptySet(), \"revenue\")")

    /**
     * Keys may come in any order. If a key repeats, the later value wins because each branch
     * overwrites its local. An explicit null in a required field fails at once through
     * Util.unexpectedNull, while a required key that is absent fails only after the loop through
     * Util.missingProperty. Both errors name the field and the reader's path.
     */
    override fun fromJson(reader: JsonReader): Report.Revenue? {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var id: String? = null
        var time: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "requestId", reader)
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
                        "configId", reader)
                }
                3 -> {
                    connectionType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                        "connectionType", reader)
                }
                // A missing adNetwork or subNetwork key simply leaves the local null, and that
                // null is passed straight to the constructor.
                4 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
                        "requestResponseLatency", reader)
                }
                7 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                        "waterfallId", reader)
                }
                8 -> {
                    revenue = revenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue",
                        "revenue", reader)
                }
                9 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                10 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                }
                -1 -> {
                    // A result of -1 means the name was not consumed, so both the name and its
                    // value must be skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run here, after endObject, so a document missing several keys
        // reports the first absent one in constructor order: requestId, then zoneId, and so on.
        return Report.Revenue(
            requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            configId ?: throw Util.missingProperty("configId", "configId", reader),
            connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                "requestResponseLatency", reader),
            waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            revenue ?: throw Util.missingProperty("revenue", "revenue", reader)
        ).apply {
            // Absent id and time keep the report's own defaults
            reportId = id ?: reportId
            this.time = time ?: this.time
        }
    }

    override fun toJson(writer: JsonWriter, value: Report.Revenue?) {
        // A null value throws NullPointerException with this message; the !! only narrows the type
        // for the compiler.
        val revenue = Objects.requireNonNull(value, "value_ was null! Wrap in " + ".nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, revenue.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, revenue.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, revenue.configId)
        writer.name("connectionType")
        networkTypeAdapter.toJson(writer, revenue.connectionType)
        writer.name("adNetwork")
        adNetworkNameAdapter.toJson(writer, revenue.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, revenue.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, revenue.requestResponseLatency)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, revenue.waterfallId)
        writer.name("revenue")
        revenueAdapter.toJson(writer, revenue.revenue)
        // reportId goes out under the key "id", the same name fromJson reads back into reportId.
        writer.name("id")
        stringAdapter.toJson(writer, revenue.reportId)
        writer.name("time")
        timeAdapter.toJson(writer, revenue.time)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("Report.Revenue").append(')')
            .toString()
    }
}
