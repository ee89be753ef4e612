/*
 * Reads and writes a RewardedVideo ad config as a JSON object whose five keys (adNetwork, zoneId,
 * gapTime, timeout, options) are all required and non-null. Delegate adapters come from the given
 * Moshi instance at construction. fromJson fills nullable locals while walking the object and
 * constructs RewardedVideo only once the closing brace is consumed. toJson emits the keys in the
 * same fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.RewardedVideo
import ir.tapsell.utils.common.Time

internal class AdNetworkAdConfig_RewardedVideoJsonAdapter(moshi: Moshi) : JsonAdapter<RewardedVideo>() {

    /**
     * Indices 0 to 4 map to the when branches in fromJson, so reordering this list without
     * reordering those branches would put values in the wrong fields.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
        "gapTime", "timeout", "options")

    private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * Reused for timeout too, since both fields have type Time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
        emptySet(), "options")

    /**
     * 53 = 21 for "GeneratedJsonAdapter(" + 31 for "AdNetworkAdConfig.RewardedVideo" + 1 for ")".
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.RewardedVideo").append(')')
    }

    override fun fromJson(reader: JsonReader): RewardedVideo {
        var adNetwork: Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For a key seen twice the later value wins, and a null value throws immediately with
            // the reader's current path.
            when (reader.selectName(nameOptions)) {
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                    "adNetwork", reader)
                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
                    "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                    "timeout", reader)
                4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                    "options", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // All five locals must be set by now, and missingProperty throws for the first unset one,
        // checked in the order of the arguments below.
        reader.endObject()
        return RewardedVideo(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RewardedVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order matches nameOptions, so reading back what is written here hits each branch
        // once; the adNetwork key takes value_.name.
        writer.beginObject()
        writer.name("adNetwork")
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
