/*
 * Converts AdRevenue to and from a JSON object with the keys amount, precisionType and
 * currencyCode. Reading collects each field into a nullable local. It then builds the object
 * through the primary constructor, or, when precisionType was absent, through Kotlin's synthetic
 * defaults constructor so the PRECISE default applies. That constructor is looked up by reflection
 * on first need and cached in constructorRef. Writing always emits all three keys, even when
 * precisionType holds its default.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.MoshiAdapters
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class AdRevenueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdRevenue>() {

    /**
     * Key order here fixes the indices selectName returns: 0 is amount, 1 is precisionType and 2
     * is currencyCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount", "precisionType", "currencyCode"
    )

    private val amountAdapter: JsonAdapter<Double> = MoshiAdapters.adapter(
        moshi,
        Double::class.javaPrimitiveType!!,
        "amount",
        "moshi.adapter(Double::cl\u2026ptySet(),\n      \"amount\")"
    )

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> = MoshiAdapters.adapter(
        moshi,
        RevenuePrecisionType::class.java,
        "precisionType",
        "moshi.adapter(RevenuePre\u2026tySet(), \"precisionType\")"
    )

    private val currencyCodeAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        "currencyCode",
        "moshi.adapter(String::cl\u2026(),\n      \"currencyCode\")"
    )

    /**
     * Cached synthetic defaults constructor; concurrent first reads may each look it up, and
     * whichever stores last leaves an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    override fun fromJson(reader: JsonReader): AdRevenue? {
        // Bit mask of the parameters still to be defaulted: it starts with every bit set, and bit
        // 1 (0x2) is cleared once precisionType is read.
        var argi: Int = -1
        var amountArg: Double? = null
        var precisionTypeArg: RevenuePrecisionType? = null
        var currencyCodeArg: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Amount
                0 -> amountArg = amountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> {
                    precisionTypeArg = precisionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("precisionType", "precisionType", reader)
                    argi = argi and 0x2.inv()
                }
                2 -> currencyCodeArg = currencyCodeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
            }
        }
        reader.endObject()

        // -1 with bit 1 cleared is -3, meaning precisionType was present, so every argument is
        // known and the plain constructor suffices.
        return if (argi == -3) {
            AdRevenue(
                amount = amountArg ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionTypeArg!!,
                currencyCode = currencyCodeArg
                    ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
            )
        } else {
            // Otherwise the mask still has bit 1 set, telling the defaults constructor to ignore
            // the null precisionType and use PRECISE; amount and currencyCode stay required either
            // way.
            val localConstructor = constructorRef
                ?: AdRevenue::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    RevenuePrecisionType::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                    constructorRef = this
                }

            localConstructor.newInstance(
                amountArg ?: throw Util.missingProperty("amount", "amount", reader),
                precisionTypeArg,
                currencyCodeArg ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
                argi, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        // Null is rejected here; callers needing null output must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)

        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value.precisionType)

        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AdRevenue").append(')')
    }
}
