/*
 * Converts WaterfallResponse.PreRoll to and from a JSON object keyed waterfallId, adType and
 * waterfall, handing each value to a Moshi adapter created once in the constructor. fromJson
 * collects values into locals and records in a bit mask whether adType appeared. It then calls the
 * constructor directly or, if adType was absent, a cached reflective defaults constructor. toJson
 * always writes all three keys in that order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.ad.AdType

import java.lang.reflect.Constructor

public class WaterfallResponse_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.PreRoll>() {
  /**
   * Positions here are the indices selectName returns in fromJson: 0 waterfallId, 1 adType, 2
   * waterfall.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfigData.PreRoll>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdNetworkAdConfigData.PreRoll::class.java), emptySet(), "waterfall")

  @Volatile
  private var cachedConstructor: Constructor<WaterfallResponse.PreRoll>? = null

  public override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
    var waterfallId: String? = null
    var adType: AdType? = null
    var waterfall: List<AdNetworkAdConfigData.PreRoll>? = null
    // All bits start set; only bit 1, for adType, the one parameter with a default, is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values rather than failing the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here; a key that never appears fails later through
          // missingProperty.
          waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("waterfallId", "waterfallId", reader)
        }
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
      }
    }
    reader.endObject()
    // Example: all three keys present leaves mask0 at 0xfffffffd and takes the direct path; no
    // adType leaves it at -1 and takes the reflective one.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly 
      return WaterfallResponse.PreRoll(
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader), 
          adType = adType!!, 
          waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WaterfallResponse.PreRoll> = this.cachedConstructor ?:
          WaterfallResponse.PreRoll::class.java.getDeclaredConstructor(String::class.java,
          AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Mask -1 makes the defaults constructor substitute adType's default for the null passed;
      // the final null fills the marker parameter.
      return localConstructor.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader), 
          adType, 
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: WaterfallResponse.PreRoll?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterfallId")
    waterfallIdAdapter.toJson(writer, value.waterfallId)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value.adType)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value.waterfall)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the built string.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.PreRoll").append(')') }
}
