package ir.tapsell.internal

import android.content.Context
import com.squareup.moshi.Types
import ir.tapsell.moshi.TapsellMoshi

/**
 * Keeps lists and maps in SharedPreferences as JSON. Adapters are looked up when a value is first read or
 * saved, so adapters added to the Moshi after the storage was built are used.
 */
class TapsellStorage(private val moshi: TapsellMoshi, context: Context) {

    /**
     * HostApp writes "tapsell_config" into this same file, so its values are read as the stored
     * config map.
     */
    private val preferences = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)

    fun <T> createStoredList(key: String, valueClass: Class<T>): PersistedList<T> {
        val type = Types.newParameterizedType(List::class.java, valueClass)
        // A missing key gives an empty list. The adapter is for List of valueClass.
        return PersistedList({ read<List<T>>(key, type) ?: emptyList() }, { write(key, type, it) })
    }

    fun <T> createStoredMap(key: String, valueClass: Class<T>): PersistedMap<T> {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, valueClass)
        // A missing key gives an empty map.
        return PersistedMap({ read<Map<String, T>>(key, type) ?: emptyMap() }, { write(key, type, it) })
    }

    private fun <V> read(key: String, type: java.lang.reflect.Type): V? =
        preferences.getString(key, null)?.let { moshi.adapter<V>(type).fromJson(it) }

    private fun <V> write(key: String, type: java.lang.reflect.Type, value: V) {
        // apply changes the in-memory preferences at once and writes to disk later.
        preferences.edit().putString(key, moshi.adapter<V>(type).toJson(value)).apply()
    }
}
