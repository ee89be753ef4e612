/*
 * Converts between a JSON object with adNetwork, zoneId, gapTime, timeout and options keys and
 * AdNetworkAdConfigData.RewardedVideo through Moshi. fromJson matches keys in any order against a
 * name table, decodes values with shared String, Time and AdOptions adapters, and throws when a
 * value is null or a required key is absent. Whether options appeared is tracked in a bitmask that
 * selects either the ordinary constructor or a cached reflective constructor that fills in the
 * default. toJson emits the same five keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [AdNetworkAdConfigData.RewardedVideo].
 */
public class AdNetworkAdConfigData_RewardedVideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfigData.RewardedVideo>() {
  /**
   * The index of each name here is the branch number used in fromJson's when, so the two must stay
   * aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Used for both gapTime and timeout.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<AdNetworkAdConfigData.RewardedVideo>? = null

  override fun fromJson(reader: JsonReader): AdNetworkAdConfigData.RewardedVideo {
    var localConstructor: Constructor<AdNetworkAdConfigData.RewardedVideo>?
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped with their values, so extra fields in the JSON do not
      // cause failures.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> adNetwork = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTime = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        // The mask is only updated after a non-null AdOptions has been stored.
        4 -> {
          options = this.optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          // Clear the bit of the defaulted "options" parameter once it is present.
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bit 4 cleared equals 0xffffffef (-17 as Int), so equality means options was read and
    // all arguments can be passed directly.
    return if (mask0 == 0xffffffef.toInt()) {
      AdNetworkAdConfigData.RewardedVideo(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options as AdOptions
      )
    } else {
      // Without options, the hidden defaults constructor takes the five values plus the Int mask
      // and a marker argument.
      localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = AdNetworkAdConfigData.RewardedVideo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Time::class.java,
            Time::class.java,
            AdOptions::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The null passed for options is replaced by the class default, because bit 4 of mask0 is
      // still set.
      localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfigData.RewardedVideo?) {
    // Null input is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    this.stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  /**
   * The capacity of 57 matches the result: 21 for the prefix, 35 for
   * "AdNetworkAdConfigData.RewardedVideo" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfigData.RewardedVideo").append(')')
    }
}
