/*
 * Reads and writes the Interstitial ad config as a JSON object through Moshi. Reading matches each
 * key against five known names and hands the value to a shared String, Time or AdOptions adapter.
 * Unknown keys are skipped. A bitmask records whether "options" appeared, and that choice picks
 * the constructor. adNetwork, zoneId, gapTime and timeout must be present and non-null. The
 * reflective default-argument constructor is looked up and cached only when options is absent.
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

internal class AdNetworkAdConfigData_InterstitialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfigData.Interstitial>() {
  /**
   * The order of these names fixes the indices that selectName returns, adNetwork 0 through
   * options 4, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Keeps the default-argument constructor after its first lookup so later reads without "options"
   * skip getDeclaredConstructor. Volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkAdConfigData.Interstitial>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfigData.Interstitial").append(')') }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfigData.Interstitial {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    // Every bit starts set, and a set bit tells the Kotlin default-argument constructor to use
    // that parameter's default. Only bit 4 is ever cleared, because options is the fifth
    // parameter: -1 and 0xffffffef gives -17.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // The local options shadows the name table field, hence this.options. A repeated key simply
      // overwrites the earlier value.
      when (reader.selectName(this.options)) {
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> {
          options = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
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
    // -17 means options was read, so every argument is known and the plain constructor is used. A
    // missing required field still throws missingProperty here.
    if (mask0 == 0xffffffef.toInt()) {
      return AdNetworkAdConfigData.Interstitial(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          options = options as AdOptions
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdNetworkAdConfigData.Interstitial> =
          this.constructorRef ?: AdNetworkAdConfigData.Interstitial::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Time::class.java, Time::class.java, AdOptions::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also {
              this.constructorRef = it }
      // When options is absent it is passed as null and ignored, because bit 4 of mask0 is still
      // set. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          options,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five fields in a fixed order, whatever was present when the value was read.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfigData.Interstitial?) {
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
