/*
 * Every member locks the map, and each change writes the whole map through save, in insertion
 * order.
 */
package ir.tapsell.internal

/**
 * A map that is read from storage when first used and saved again after every change.
 */
class PersistedMap<T> internal constructor(
    load: () -> Map<String, T>,
    private val save: (Map<String, T>) -> Unit
) : AbstractMutableMap<String, T>() {

    /**
     * Filled by load once, on the first access.
     */
    private val items by lazy { LinkedHashMap(load()) }

    override val entries: MutableSet<MutableMap.MutableEntry<String, T>>
        /**
         * Entries come from a copy, so changing them doesn't change or save the map.
         */
        @Synchronized get() = LinkedHashMap(items).entries

    @Synchronized
    override fun put(key: String, value: T): T? = items.put(key, value).also { save(items) }

    @Synchronized
    override fun putAll(from: Map<out String, T>) {
        items.putAll(from)
        save(items)
    }

    /**
     * Saves even when the key was absent.
     */
    @Synchronized
    override fun remove(key: String): T? = items.remove(key).also { save(items) }

    @Synchronized
    override fun get(key: String): T? = items[key]

    @Synchronized
    override fun containsKey(key: String): Boolean = items.containsKey(key)

    @Synchronized
    override fun clear() {
        items.clear()
        save(items)
    }
}
