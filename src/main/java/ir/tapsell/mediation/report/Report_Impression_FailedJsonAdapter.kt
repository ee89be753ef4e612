/*
 * Converts Report.Impression.Failed values to and from JSON objects with Moshi, using delegate
 * adapters fetched once in the constructor. fromJson gathers known keys into nullable locals,
 * requires every field except adNetwork and subNetwork, and builds the object before copying the
 * report id and time onto it. toJson writes the same keys in a fixed order, so a written value
 * parses back to equal field values.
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

class Report_Impression_FailedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Failed>() {
  /**
   * selectName returns the position in this list, and the when branches rely on it: index 8 is
   * "message" and index 9 is "id".
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "requestId", "waterfallId", "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
      "requestResponseLatency", "message", "id", "time")

  /**
   * One String adapter covers requestId, waterfallId, zoneId, configId, message and the report id;
   * the calling branches turn a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
      ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter<AdNetwork.Name?>(
      AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "subNetwork")

  /**
   * Used both for requestResponseLatency and for the time field.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
      emptySet(), "requestResponseLatency")

  /**
   * Each branch overwrites its local, so if a key repeats, the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): Report.Impression.Failed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var message: String? = null
    var reportId: String? = null
    var time_: Time? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present-but-null required value fails right away with unexpectedNull, naming the field
        // and the reader's position.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connectionType", reader)
        // Optional fields: a JSON null or a missing key both leave these null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = nullableStringAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        // message is required here, unlike the nullable subNetwork, even though both are strings.
        8 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // The JSON key "id" is stored into reportId.
        9 -> reportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        10 -> time_ = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value are consumed, so nested unknown values cannot leave
          // the reader misaligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys surface here as missingProperty, after endObject has consumed the
    // closing brace.
    return Report.Impression.Failed(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connectionType", reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    ).apply {
      // Neither field is a constructor argument; when "id" or "time" was missing, the instance's
      // existing value is kept, as in ((null ?: this.reportId)).
      this.reportId = reportId ?: this.reportId
      this.time = time_ ?: this.time
    }
  }

  /**
   * Throws NullPointerException for null instead of writing a JSON null; nullSafe() is needed
   * where nulls can occur.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Impression.Failed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The order of the keys matches the options list, and the report id is written under "id".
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
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    nullableStringAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("id")
    stringAdapter.toJson(writer, value_.reportId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')')
    }
}
