// Stand-in for androidx.work (not served here), written for this project: an immutable key/value bag
// passed to workers as input. Values are stored exactly as given.
package androidx.work

class Data private constructor(private val values: Map<String, Any?>) {

    val keyValueMap: Map<String, Any?> get() = values

    fun getString(key: String): String? = values[key] as? String

    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    override fun equals(other: Any?): Boolean = other is Data && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "Data $values"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()

        /**
         * Any type is kept; androidx.work's Data.Builder throws on unsupported value types.
         */
        fun put(key: String, value: Any?): Builder = apply { values[key] = value }

        fun putAll(data: Data): Builder = apply { values.putAll(data.values) }

        fun build(): Data = Data(java.util.Collections.unmodifiableMap(LinkedHashMap(values)))
    }

    companion object {
        @JvmField
        val EMPTY: Data = Builder().build()
    }
}
