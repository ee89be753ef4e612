/*
 * Moshi adapter that reads and writes AdNetworkConfigData as a JSON object with the keys name,
 * appKey, appId and timeout. fromJson walks the object, matches keys against the options table,
 * skips unknown keys and clears a bit in a mask for each defaulted property it sees. If both appId
 * and timeout appeared, it calls the ordinary constructor. Otherwise it looks up the synthetic
 * defaults constructor by reflection once, caches it in constructorRef and passes it the mask so
 * the missing values get their declared defaults. toJson always writes all four keys in the same
 * order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfigData>() {
    private val options = JsonReader.Options.of("name", "appKey", "appId", "timeout")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Its result is stored without a null check, so a JSON null for appId is kept as null, unlike
     * name and appKey.
     */
    private val appIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "timeout")

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * both just repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkConfigData>? = null

    override fun fromJson(reader: JsonReader): AdNetworkConfigData {
        var name: String? = null
        var key: String? = null
        var appId: String? = null
        var timeout: Time? = null
        // Each present defaulted property clears its bit; all set means "use defaults"
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey", reader)
                2 -> {
                    appId = appIdAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields sent by
                    // the server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Starting from -1, seeing appId clears 0x4 and seeing timeout clears 0x8, so 0xFFFFFFF3
        // means both were present; with only timeout present the mask is 0xFFFFFFF7, and this
        // branch is skipped.
        if (mask == 0xFFFFFFF3.toInt()) {
            if (name == null) throw Util.missingProperty("name", "name", reader)
            if (key == null) throw Util.missingProperty("key", "appKey", reader)
            return AdNetworkConfigData(
                name = name,
                key = key,
                id = appId,
                timeout = timeout!!
            )
        }
        // The lookup takes the four property types followed by the int mask and the marker type;
        // the marker argument is passed as null below.
        val localConstructor = constructorRef
            ?: AdNetworkConfigData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, Time::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // name and key are still required here, while appId and timeout may be null because the
        // mask bits left set mark them for their defaults.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            key ?: throw Util.missingProperty("key", "appKey", reader),
            appId,
            timeout,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, adNetworkConfigDate: AdNetworkConfigData?) {
        adNetworkConfigDate ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, adNetworkConfigDate.name)
        writer.name("appKey")
        stringAdapter.toJson(writer, adNetworkConfigDate.key)
        writer.name("appId")
        appIdAdapter.toJson(writer, adNetworkConfigDate.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, adNetworkConfigDate.timeout)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class name
        // and 1 for the closing parenthesis.
        return buildString(41) { append("GeneratedJsonAdapter(").append("AdNetworkConfigData").append(')') }
    }
}
