/*
 * Converts Report.Fill to and from a JSON object using Moshi. When the adapter is built, it
 * fetches one delegate adapter per value type from the given Moshi. fromJson reads keys into local
 * nullable variables and checks the required ones once the object is closed. It then builds the
 * Fill with its constructor and afterwards sets reportId and time on the instance. toJson writes
 * every key in the same order as the options table, writing fillResponse under "response" and
 * reportId under "id".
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

class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
  /**
   * Key table for selectName: each name's position is the branch number in fromJson, so reordering
   * or inserting names means renumbering those branches. The key "response" feeds the fillResponse
   * variable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connectionType", "adNetwork", "subNetwork", "requestResponseLatency",
      "waterfallId", "response", "result", "id", "time")

  /**
   * One String delegate serves requestId, zoneId, configId, waterfallId and id; the "requestId"
   * argument only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val networkTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * A separate String delegate for subNetwork, which, unlike the other String fields, fromJson
   * accepts as null.
   */
  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  /**
   * Delegate for a JSON array of AdNetworkFillResponse, built from the parameterized List type.
   */
  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdNetworkFillResponse::class.java), emptySet(), "fillResponse")

  private val resultAdapter: JsonAdapter<AdFillStat> = moshi.adapter(AdFillStat::class.java,
      emptySet(), "result")

  /**
   * Each known key goes to its local variable, and a repeated key overwrites the earlier value.
   * Unknown keys are skipped, and the Fill is only constructed once every required value is
   * present.
   */
  override fun fromJson(reader: JsonReader): Report.Fill {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var waterfallId: String? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: AdFillStat? = null
    var id: String? = null
    var time: Time? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For required keys, an explicit JSON null fails right away with unexpectedNull. A key
        // that never appears is caught instead by the missingProperty checks after the loop.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = networkTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
        // adNetwork and subNetwork accept null and may be absent, staying null in either case.
        4 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> waterfallId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("waterfallId", "waterfallId", reader)
        8 -> fillResponse = fillResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fillResponse", "response", reader)
        9 -> result = resultAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("result", "result", reader)
        10 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        11 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next selectName would land on the
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in a fixed order, so only the first absent required key is reported, and
    // adNetwork and subNetwork are not checked. For example, an object lacking both zoneId and
    // result fails on zoneId.
    if (requestId == null) {
      throw Util.missingProperty("requestId", "requestId", reader)
    } else if (zoneId == null) {
      throw Util.missingProperty("zoneId", "zoneId", reader)
    } else if (configId == null) {
      throw Util.missingProperty("configId", "configId", reader)
    } else if (connectionType == null) {
      throw Util.missingProperty("connectionType", "connectionType", reader)
    }
    else if (requestResponseLatency == null) {
      throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader)
    } else if (waterfallId == null) {
      throw Util.missingProperty("waterfallId", "waterfallId", reader)
    } else if (fillResponse == null) {
      throw Util.missingProperty("fillResponse", "response", reader)
    } else if (result == null) {
      throw Util.missingProperty("result", "result", reader)
    }
    // id and time are not constructor arguments; they are applied afterwards and keep the
    // instance's own values when the JSON lacks them.
    val instance = Report.Fill(requestId, zoneId, configId, connectionType, adNetwork, subNetwork,
        requestResponseLatency, waterfallId, fillResponse, result)
    return instance.apply {
      reportId = id ?: this.reportId
      this.time = time ?: this.time
    }
  }

  override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
    // A null value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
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
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    // fillResponse is written under "response" and reportId under "id", the same keys fromJson
    // reads them from.
    writer.name("response")
    fillResponseAdapter.toJson(writer, value_.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("id")
    stringAdapter.toJson(writer, value_.reportId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 33 is exactly the length of "GeneratedJsonAdapter(Report.Fill)": 21 + 11 + 1.
    return StringBuilder(33).apply {
      append("GeneratedJsonAdapter(").append("Report.Fill").append(')')
    }.toString()
  }
}
