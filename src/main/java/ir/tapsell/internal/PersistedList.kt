/*
 * Every member locks the list, each change rewrites the whole list through save, and
 * TapsellStorage builds one per stored key.
 */
package ir.tapsell.internal

/**
 * A list that is read from storage when first used and saved again after every change.
 */
class PersistedList<T> internal constructor(
    load: () -> List<T>,
    private val save: (List<T>) -> Unit
) : AbstractMutableList<T>() {

    /**
     * Load runs once, on the first access to any member.
     */
    private val items by lazy { ArrayList(load()) }

    override val size: Int
        @Synchronized get() = items.size

    @Synchronized
    override fun get(index: Int): T = items[index]

    @Synchronized
    override fun add(index: Int, element: T) {
        items.add(index, element)
        save(items)
    }

    @Synchronized
    override fun addAll(elements: Collection<T>): Boolean {
        items.addAll(elements)
        save(items)
        // Saves even when nothing was added; the result is true for any non-empty input.
        return elements.isNotEmpty()
    }

    @Synchronized
    override fun removeAll(elements: Collection<T>): Boolean = items.removeAll(elements.toSet()).also { save(items) }

    @Synchronized
    override fun removeAt(index: Int): T = items.removeAt(index).also { save(items) }

    @Synchronized
    override fun set(index: Int, element: T): T = items.set(index, element).also { save(items) }

    @Synchronized
    override fun clear() {
        items.clear()
        save(items)
    }

    /**
     * Iterates over a copy taken under the lock, so later changes don't show in it.
     */
    @Synchronized
    override fun iterator(): MutableIterator<T> = ArrayList(items).iterator()
}
