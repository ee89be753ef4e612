/*
 * Provides one generic Moshi adapter for the AdNetworkAdConfig subtypes that share the five fields
 * adNetwork, zoneId, gapTime, timeout and options. The three subclasses at the end bind it to the
 * Interstitial, Banner and Native constructors. fromJson accepts the keys in any order and skips
 * unknown keys. It throws on an explicit null at once, and on an absent field only after the whole
 * object is read. toJson always writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.utils.common.Time

/**
 * Reads and writes an AdNetworkAdConfig subtype whose fields are all required, like the PreRoll and
 * RewardedVideo adapters; Moshi finds each subtype's adapter below by its name.
 */
internal open class AdNetworkAdConfigJsonAdapter<T : AdNetworkAdConfig>(
    moshi: Moshi,
    private val typeName: String,
    private val create: (Name, String, Time, Time, AdOptions) -> T
) : JsonAdapter<T>() {

    /**
     * selectName returns the index of the matched name, and the when branches below rely on that
     * order: 0 is adNetwork through 4 is options. Change both together.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
        "gapTime", "timeout", "options")

    /**
     * The third argument is only the field name Moshi uses when describing errors.
     */
    private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * One Time adapter reads and writes both gapTime and timeout, so both share gapTime's label in
     * errors.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.$typeName)"

    override fun fromJson(reader: JsonReader): T {
        // Null here means "not seen yet". A repeated key overwrites the earlier value, so
        // {"zoneId":"a","zoneId":"b"} yields "b".
        var adNetwork: Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // An explicit JSON null throws immediately. The options message uses the property
                // name options_ and the JSON name options.
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    // -1 means the name is not one of the five. Its name and value are both
                    // skipped, so "extra":{"a":1} is ignored whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absence is checked only after the object is closed, in parameter order. If both zoneId
        // and timeout are absent, the zoneId error is the one thrown.
        reader.endObject()
        return create(
            adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: T?) {
        // A null value is rejected rather than written; callers that need null must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        // The value's name property goes under the adNetwork key, which fromJson passes back as
        // create's first argument.
        adNetworkAdapter.toJson(writer, value_.name)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}

/**
 * The constructor reference must take Name, String, Time, Time and AdOptions in exactly that
 * order, matching create's argument order.
 */
internal class AdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    AdNetworkAdConfigJsonAdapter<AdNetworkAdConfig.Interstitial>(moshi, "Interstitial", AdNetworkAdConfig::Interstitial)

internal class AdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) :
    AdNetworkAdConfigJsonAdapter<AdNetworkAdConfig.Banner>(moshi, "Banner", AdNetworkAdConfig::Banner)

internal class AdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) :
    AdNetworkAdConfigJsonAdapter<AdNetworkAdConfig.Native>(moshi, "Native", AdNetworkAdConfig::Native)
