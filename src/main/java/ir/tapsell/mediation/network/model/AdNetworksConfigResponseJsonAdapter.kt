/*
 * Moshi adapter that maps AdNetworksConfigResponse to and from a JSON object whose only key,
 * adNets, holds a list of AdNetworkConfigData. The list adapter is requested from Moshi with a
 * parameterized List type, so each element goes through the adapter Moshi provides for
 * AdNetworkConfigData.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdNetworksConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworksConfigResponse>() {
    private val options = JsonReader.Options.of("adNets")
    private val adNetworksAdapter = moshi.adapter<List<AdNetworkConfigData>>(
        Types.newParameterizedType(List::class.java, AdNetworkConfigData::class.java), emptySet(), "adNetworks"
    )

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
        var adNetworks: List<AdNetworkConfigData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for adNets fails here with an unexpected-null error; an absent
                // key instead fails below with a missing-property error.
                0 -> adNetworks = adNetworksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworks", "adNets", reader)
                -1 -> {
                    // Any other key is skipped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AdNetworksConfigResponse(
            adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks", "adNets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, adNetworksConfigResponse: AdNetworksConfigResponse?) {
        adNetworksConfigResponse ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("adNets")
        adNetworksAdapter.toJson(writer, adNetworksConfigResponse.adNetworks)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
        // parenthesis.
        return buildString(46) { append("GeneratedJsonAdapter(").append("AdNetworksConfigResponse").append(')') }
    }
}
