/*
 * Converts the Native ad config to and from a JSON object, with the same five keys and value
 * adapters as the interstitial form. fromJson collects each known value into a nullable local and
 * throws on explicit JSON nulls. It tracks in mask0 whether "options" was seen, then builds the
 * result directly or through a cached reflective constructor that lets options take its declared
 * default. toJson always emits every field.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

internal class AdNetworkAdConfigData_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfigData.Native>() {
  /**
   * selectName maps a key to its position in this list, so the when branches below depend on this
   * order. Keys that match nothing yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Filled on the first read that lacks "options", so that read and later ones reuse a single
   * reflective lookup. Volatile publishes the reference to readers on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkAdConfigData.Native>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfigData.Native").append(')') }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfigData.Native {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // Bitmask for default arguments, all ones at the start. Reading "options" clears 0x10, leaving
    // 0xffffffef (-17), so any other value means options was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Because the local is named options_, options here is the name table field. An explicit
      // JSON null for any field throws unexpectedNull and does not fall back to a default.
      when (reader.selectName(options)) {
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> {
          options_ = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // In this branch the cast cannot fail, because the bit is cleared only after options_ gets a
    // non-null value.
    if (mask0 == 0xffffffef.toInt()) {
      return AdNetworkAdConfigData.Native(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          options = options_ as AdOptions
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdNetworkAdConfigData.Native> =
          this.constructorRef ?: AdNetworkAdConfigData.Native::class.java.getDeclaredConstructor(String::class.java, String::class.java, Time::class.java, Time::class.java,
              AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
      // Takes the five values, the mask and a null marker. A missing adNetwork, zoneId, gapTime or
      // timeout throws before the call.
      return localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          options_,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the options key even when it holds the class default, so an object read without options
   * comes back out with it.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfigData.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
