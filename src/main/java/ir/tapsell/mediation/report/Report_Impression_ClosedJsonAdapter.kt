/*
 * Converts Report.Impression.Closed values to and from JSON objects through Moshi. The constructor
 * fetches one delegate adapter per field type, and both fromJson and toJson route every field
 * through them. Reading collects each known key into a nullable local, checks that the required
 * ones arrived, builds the object, then copies the report id and time onto it. Writing emits the
 * same eleven keys, with the report id under "id", so written output reads back into matching
 * field values.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

class Report_Impression_ClosedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Closed>() {
  /**
   * These positions are the indices that selectName returns, so branch 0 is "requestId" and branch
   * 10 is "time"; reordering this list without renumbering the when branches would store values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "requestId", "waterfallId", "zoneId", "configId", "connectionType", "adNetwork", "subNetwork",
      "requestResponseLatency", "completionState", "id", "time")

  /**
   * Shared by requestId, waterfallId, zoneId, configId and the report id; any null it yields is
   * rejected at the call site.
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
   * Serves both requestResponseLatency and the top-level time field.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
      emptySet(), "requestResponseLatency")

  private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
      moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

  /**
   * Keys may arrive in any order, and a repeated key keeps its last value because each branch only
   * reassigns its local.
   */
  override fun fromJson(reader: JsonReader): Report.Impression.Closed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var completionState: AdShowCompletionState? = null
    var reportId: String? = null
    var time_: Time? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws unexpectedNull at once, while an
        // absent key is caught only after the loop.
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
        // adNetwork and subNetwork accept both null and absence and stay null in the result.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = nullableStringAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> completionState = completionStateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("completionState", "completionState", reader)
        // The JSON key is "id", but the value lands in reportId.
        9 -> reportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        10 -> time_ = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, "extra": [1, 2] yields -1 and is dropped whole, so an unrecognised field
          // is ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null here means its key never appeared, so missingProperty is
    // thrown.
    return Report.Impression.Closed(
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
        completionState = completionState ?: throw Util.missingProperty("completionState",
            "completionState", reader)
    ).apply {
      // reportId and time are not constructor parameters, so they are set afterwards; when a key
      // was absent, the object's existing value is kept. The name time_ keeps the local apart from
      // the receiver's time inside apply.
      this.reportId = reportId ?: this.reportId
      this.time = time_ ?: this.time
    }
  }

  /**
   * Callers that may pass null must wrap this adapter with nullSafe(), because this method throws
   * instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Impression.Closed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys follow the options order, and adNetwork and subNetwork go to their adapters even when
    // null.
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
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value_.completionState)
    writer.name("id")
    stringAdapter.toJson(writer, value_.reportId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Closed").append(')')
    }
}
