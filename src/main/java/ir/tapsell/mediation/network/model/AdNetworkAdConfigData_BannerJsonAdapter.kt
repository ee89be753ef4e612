/*
 * Converts a Banner ad config between JSON and objects with Moshi. fromJson matches keys through a
 * prebuilt options table and hands each value to a String, Time or AdOptions adapter obtained once
 * in init. It also tracks in a bitmask whether options was seen, then builds the object with the
 * normal constructor, or with a cached reflected default-argument constructor when options is
 * missing. toJson writes the five fields in a fixed order and rejects null.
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

class AdNetworkAdConfigData_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkAdConfigData.Banner>() {
    val adOptionsAdapter: JsonAdapter<AdOptions>
    @Volatile
    var constructorRef: Constructor<AdNetworkAdConfigData.Banner>? = null
    /**
     * This is the key table for selectName, and its index order (adNetwork 0 through options 4)
     * must match the branches in fromJson.
     */
    val options: JsonReader.Options
    val stringAdapter: JsonAdapter<String>
    val timeAdapter: JsonAdapter<Time>

    init {
        this.options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "adNetwork")
        this.timeAdapter = moshi.adapter(Time::class.java, emptySet(), "gapTime")
        this.adOptionsAdapter = moshi.adapter(AdOptions::class.java, emptySet(), "options")
    }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfigData.Banner {
        reader.beginObject()
        // Each set bit marks a constructor argument that still needs its default value
        var mask0 = -1
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for any field throws at once instead of being treated as absent, so
                // only a missing key can trigger the options default.
                0 -> adNetwork = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    options = adOptionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    // This clears only bit 4 (0x10), so -1 becomes 0x10.inv(), which tells the
                    // builder below that options was supplied.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys have both their name and value consumed, so parsing continues
                    // past fields this class does not model.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, with options present mask0 is 0x10.inv() and the direct constructor runs.
        // With options absent mask0 stays -1, bit 4 is still set, and the else branch lets Kotlin
        // apply the default AdOptions.Banner.
        if (mask0 == 0x10.inv()) {
            // Every optional argument was present, so the plain constructor can be used
            return AdNetworkAdConfigData.Banner(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options as AdOptions,
            )
        } else {
            // The default-argument constructor takes the five values plus the Int mask and a
            // marker. It is resolved by reflection on first use and stored in the volatile
            // constructorRef, so later calls skip the lookup.
            val localConstructor: Constructor<AdNetworkAdConfigData.Banner> = this.constructorRef
                ?: AdNetworkAdConfigData.Banner::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Time::class.java,
                    AdOptions::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Required fields still throw missingProperty here, while options is passed as null
            // and replaced by its default because its mask bit is set.
            return localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options,
                mask0,
                null,
            )
        }
    }

    /**
     * Null is rejected, so callers that need nullable output must wrap the adapter with
     * nullSafe(). All five fields, including a defaulted options, are written.
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfigData.Banner?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("adNetwork")
            this.stringAdapter.toJson(writer, value_.adNetwork)
            writer.name("zoneId")
            this.stringAdapter.toJson(writer, value_.zoneId)
            writer.name("gapTime")
            this.timeAdapter.toJson(writer, value_.gapTime)
            writer.name("timeout")
            this.timeAdapter.toJson(writer, value_.timeout)
            writer.name("options")
            this.adOptionsAdapter.toJson(writer, value_.options)
            writer.endObject()
            return
        }
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("AdNetworkAdConfigData.Banner").append(')').toString()
    }
}
