package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a sealed base type as its subtypes, told apart by a label under labelKey. A subtype that is
 * an object is written as the label alone; the default value, read for an unknown or missing label, is written
 * with no label. A value is written as the first subtype that it is an instance of,
 * so a nested sealed subtype is written by its own polymorphic adapter.
 */
class PolymorphicAdapterFactory<T : Any>(
    private val baseType: Class<T>,
    private val labelKey: String
) : JsonAdapter.Factory {

    /**
     * Parallel lists: index i pairs a subtype with its label. A repeated label is only ever read
     * as its first entry.
     */
    private val subtypes = mutableListOf<Class<out T>>()
    private val labels = mutableListOf<String>()
    /**
     * Singleton subtypes by label; reading one returns this very object.
     */
    private val instances = mutableMapOf<String, T>()
    /**
     * Lets a null default differ from having no default.
     */
    private var hasDefault = false
    private var defaultValue: T? = null

    fun withSubtype(subtype: Class<out T>, label: String): PolymorphicAdapterFactory<T> = apply {
        subtypes.add(subtype)
        labels.add(label)
    }

    fun withSubtype(instance: T, label: String): PolymorphicAdapterFactory<T> = apply {
        withSubtype(instance.javaClass, label)
        instances[label] = instance
    }

    /**
     * The value read for a label that matches no subtype, or for a missing label.
     */
    fun withDefaultValue(value: T?): PolymorphicAdapterFactory<T> = apply {
        hasDefault = true
        defaultValue = value
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the base type itself, without qualifiers, is handled here.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val delegates = subtypes.mapIndexed { i, subtype ->
            if (labels[i] in instances) null else moshi.adapter<Any>(subtype)
        }
        // nullSafe passes JSON null through as null in both directions.
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                // peekJson reads ahead without consuming, so the label may appear anywhere in the
                // object.
                val label = labelOf(reader.peekJson())
                val index = labels.indexOf(label)
                if (index == -1 || labels[index] in instances) {
                    reader.skipValue()
                    if (index != -1) return instances.getValue(labels[index])
                    if (hasDefault) return defaultValue
                    throw JsonDataException("Expected a known label for '$labelKey' but found '$label' at ${reader.path}")
                }
                return delegates[index]!!.fromJson(reader)
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                val index = subtypes.indexOfFirst { it.isInstance(value) }
                if (index == -1 && !(hasDefault && value == defaultValue)) {
                    throw IllegalArgumentException("${value!!.javaClass} is not a known subtype of $baseType")
                }
                writer.beginObject()
                if (index != -1) {
                    writer.name(labelKey).value(labels[index])
                    // Flattening puts the delegate's fields into this object, right after the
                    // label.
                    val token = writer.beginFlatten()
                    delegates[index]?.toJson(writer, value)
                    writer.endFlatten(token)
                }
                writer.endObject()
            }

            private fun labelOf(reader: JsonReader): String? {
                reader.beginObject()
                while (reader.hasNext()) {
                    // A non-string value under labelKey is skipped, so the label stays null unless
                    // a string one follows.
                    if (reader.nextName() == labelKey && reader.peek() == JsonReader.Token.STRING) return reader.nextString()
                    reader.skipValue()
                }
                return null
            }
        }.nullSafe()
    }
}
