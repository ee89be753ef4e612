package ir.tapsell.internal

import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK settings, kept in storage under "tapsell_config" and updated from the fetched config. JSON numbers
 * arrive as Double, so number values are read through Number.
 */
class TapsellConfig(private val moshi: TapsellMoshi, storage: TapsellStorage) {

    /**
     * Values are stored as plain JSON types, so numbers come back as Double and objects as maps.
     */
    private val values = storage.createStoredMap("tapsell_config", Any::class.java)
    private val updateListeners = CopyOnWriteArrayList<() -> Unit>()

    fun getString(key: String, default: String): String = values[key] as? String ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = values[key] as? Boolean ?: default

    /**
     * A stored 1000.0 gives 1000; a fraction is dropped, so 2.7 gives 2.
     */
    fun getInteger(key: String, default: Int): Int = (values[key] as? Number)?.toInt() ?: default

    /**
     * A stored 1000.0 gives millis(1000), which is one second.
     */
    fun getTime(key: String, default: Time): Time = (values[key] as? Number)?.let { millis(it.toLong()) } ?: default

    fun getStringList(key: String, default: List<String>): List<String> =
        (values[key] as? List<*>)?.filterIsInstance<String>() ?: default

    fun <T> getObjectList(key: String, valueClass: Class<T>, default: List<T>): List<T> {
        val adapter = moshi.adapter(valueClass)
        // Entries the adapter reads as null are left out.
        return (values[key] as? List<*>)?.mapNotNull { adapter.fromJsonValue(it) } ?: default
    }

    fun onConfigUpdate(listener: () -> Unit) {
        updateListeners.add(listener)
    }

    /**
     * Keeps the new values beside the stored ones (a null value removes its key), then tells the listeners.
     */
    fun updateConfig(newConfig: Map<String, Any?>) {
        // Each key saves the whole map, so a config of five keys writes storage five times.
        newConfig.forEach { (key, value) -> if (value == null) values.remove(key) else values[key] = value }
        // The listeners run on the calling thread, after every key has been stored.
        updateListeners.forEach { it() }
    }
}
