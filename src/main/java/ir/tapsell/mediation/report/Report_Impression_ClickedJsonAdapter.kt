/*
 * Converts Report.Impression.Clicked to and from a JSON object using Moshi, with the same steps as
 * the Fill adapter but without a fill response or result. fromJson gathers keys into local
 * nullable variables and verifies the six required ones once the object is closed. It then calls
 * the eight-argument constructor and afterwards copies over reportId and time when present. toJson
 * emits all ten keys in the options order, writing reportId as "id".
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

class Report_Impression_ClickedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Clicked>() {
  /**
   * waterfallId is second here, so branch numbers differ from the Fill adapter even for shared
   * keys; each index must match its when branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
      "requestResponseLatency", "id", "time")

  /**
   * Reused for requestId, waterfallId, zoneId, configId and id; the "requestId" argument only
   * labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val networkTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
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
        // A JSON null for a required key throws at once, while a repeated key simply keeps its
        // last value.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("waterfallId", "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        4 -> connectionType = networkTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
        // Only adNetwork and subNetwork may be null or missing.
        5 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        9 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first absent required key in this order is the one reported. For example, missing both
    // configId and requestResponseLatency reports configId.
    if (requestId == null) {
      throw Util.missingProperty("requestId", "requestId", reader)
    } else if (waterfallId == null) {
      throw Util.missingProperty("waterfallId", "waterfallId", reader)
    } else if (zoneId == null) {
      throw Util.missingProperty("zoneId", "zoneId", reader)
    } else if (configId == null) {
      throw Util.missingProperty("configId", "configId", reader)
    } else if (connectionType == null) {
      throw Util.missingProperty("connectionType", "connectionType", reader)
    }
    else if (requestResponseLatency == null) {
      throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader)
    }
    // Argument order follows the constructor, with waterfallId second and the two optional network
    // fields before the latency.
    val instance = Report.Impression.Clicked(requestId, waterfallId, zoneId, configId,
        connectionType, adNetwork, subNetwork, requestResponseLatency)
    // reportId and time keep the values the constructor gave them unless the JSON supplied id or
    // time.
    return instance.apply {
      reportId = id ?: this.reportId
      this.time = time ?: this.time
    }
  }

  override fun toJson(writer: JsonWriter, value_: Report.Impression.Clicked?) {
    // Refuses null instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connectionType")
    networkTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkNameAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    // reportId goes out as "id", the key fromJson reads it back from.
    writer.name("id")
    stringAdapter.toJson(writer, value_.reportId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  override fun toString(): String {
    // 47 is the length of "GeneratedJsonAdapter(Report.Impression.Clicked)": 21 + 25 + 1.
    return StringBuilder(47).apply {
      append("GeneratedJsonAdapter(").append("Report.Impression.Clicked").append(')')
    }.toString()
  }
}
