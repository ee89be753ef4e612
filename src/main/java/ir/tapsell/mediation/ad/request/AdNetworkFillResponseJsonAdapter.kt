/*
 * Converts AdNetworkFillResponse to and from JSON with Moshi, using one property adapter per field
 * taken from the Moshi instance at construction. Reading matches keys against a fixed options
 * table, skips unknown keys and records in a bitmask which defaulted properties appeared. That
 * mask decides between calling the primary constructor directly and reflectively calling Kotlin's
 * synthetic defaults constructor, whose handle is cached after first use. Writing emits every
 * property in declaration order.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

internal class AdNetworkFillResponseJsonAdapter internal constructor(
  moshi: Moshi
) : JsonAdapter<AdNetworkFillResponse>() {
  /**
   * Indices 0 to 4 here are what selectName returns and must stay in step with the branches of the
   * when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
      "errorMessage", "subNetworksResponse")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
      moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

  private val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "latency")

  private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "subNetworksResponse")

  /**
   * Looked up on the first read that lacks a defaulted key and reused afterwards; volatile so a
   * handle stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkFillResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
    var name: String? = null
    var status: AdNetworkFillStatus? = null
    var latency: Time? = null
    var errorMessage: String? = null
    var subNetworksResponse: List<AdNetworkFillResponse>? = null

    // Starts with all bits set; bits 1 to 4 stand for status, latency, errorMessage and
    // subNetworksResponse and are cleared when that key is read, while a bit still set tells the
    // synthetic constructor to use the default.
    var mask = -1
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // name has no default: an explicit JSON null fails here, while an absent key fails later
        // through missingProperty.
        0 -> name = nameAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> {
          // An explicit null is rejected even though status has a default; only a missing key
          // yields UNREACHED.
          status = statusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("status", "status", reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          // An explicit null still clears the bit, so null is passed as a value rather than taken
          // from the default.
          latency = latencyAdapter.fromJson(reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          errorMessage = errorMessageAdapter.fromJson(reader)
          mask = mask and (0xfffffff7).toInt()
        }
        4 -> {
          subNetworksResponse = subNetworksResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader)
          mask = mask and (0xffffffef).toInt()
        }
      }
    }
    reader.endObject()
    // Example: with only name and status present the mask is 0xfffffffd, not 0xffffffe1, so the
    // reflective path runs and latency, errorMessage and subNetworksResponse get their defaults.
    return if (mask == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AdNetworkFillResponse(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          status = status!!,
          latency = latency,
          errorMessage = errorMessage,
          subNetworksResponse = subNetworksResponse!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdNetworkFillResponse> = this.constructorRef ?:
          AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java,
          AdNetworkFillStatus::class.java, Time::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          status,
          latency,
          errorMessage,
          subNetworksResponse,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkFillResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("latency")
    latencyAdapter.toJson(writer, value.latency)
    writer.name("errorMessage")
    errorMessageAdapter.toJson(writer, value.errorMessage)
    writer.name("subNetworksResponse")
    subNetworksResponseAdapter.toJson(writer, value.subNetworksResponse)
    writer.endObject()
  }
}
