package app.serialization

/**
 * The map that [SerializedKeySet] and [SerializedMap] build on: keys in insertion order, mutable
 * until [makeReadOnly] (or [build]) freezes it, after which every change throws
 * UnsupportedOperationException.
 *
 * @param expectedSize the initial capacity of the backing map.
 */
class DraftRepository<K, V> private constructor(
    private val map: LinkedHashMap<K, V>
) : MutableMap<K, V> by map {

    constructor() : this(LinkedHashMap<K, V>())

    constructor(expectedSize: Int) : this(LinkedHashMap<K, V>(expectedSize))

    /** True once the map has been frozen. */
    var isReadOnly: Boolean = false
        private set

    fun checkMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    fun makeReadOnly() {
        isReadOnly = true
    }

    /** Freezes the map and returns this same instance rather than a copy. */
    fun build(): Map<K, V> {
        makeReadOnly()
        return this
    }

    /** The position of [key] in insertion order, or -1 when it is absent. */
    fun indexOf(key: K): Int = if (map.containsKey(key)) map.keys.indexOf(key) else -1

    /**
     * Adds [key] with a null value. Returns its position when it was added, or a negative number
     * when it was already present.
     */
    @Suppress("UNCHECKED_CAST")
    fun addKey(key: K): Int {
        checkMutable()
        if (map.containsKey(key)) return -1
        map[key] = null as V
        return map.size - 1
    }

    /** Removes [key] and its value. Returns the position it had, or -1 when it was absent. */
    fun removeKey(key: K): Int {
        checkMutable()
        val index = indexOf(key)
        if (index >= 0) map.remove(key)
        return index
    }

    override fun put(key: K, value: V): V? {
        checkMutable()
        return map.put(key, value)
    }

    override fun putAll(from: Map<out K, V>) {
        checkMutable()
        map.putAll(from)
    }

    override fun remove(key: K): V? {
        checkMutable()
        return map.remove(key)
    }

    override fun clear() {
        checkMutable()
        map.clear()
    }

    override fun equals(other: Any?): Boolean = map == other

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()

    /** Iterates over the keys; remove goes through the same read-only check as the map. */
    inner class KeyIterator : MutableIterator<K> {
        private val keys = map.keys.iterator()

        override fun hasNext(): Boolean = keys.hasNext()

        override fun next(): K = keys.next()

        override fun remove() {
            checkMutable()
            keys.remove()
        }
    }
}
