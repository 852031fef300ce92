package app.serialization

import java.io.NotSerializableException
import java.io.Serializable

/**
 * Serializable wrapper class for [Set].
 *
 * @property backing source map
 */
public class SerializedKeySet<E> : AbstractMutableSet<E>, Serializable {

    /** Creates a set over the keys of [backing]. */
    public constructor(backing: DraftRepository<E, *>) {
        this.backing = backing
    }

    /** Creates a set over a new empty map. */
    public constructor() : this(DraftRepository<E, Any?>())

    /**
     * Creates a set over a new map.
     * @param expectedSize passed to the constructor of the backing map.
     */
    public constructor(expectedSize: Int) : this(
        DraftRepository<E, Any?>(
            expectedSize
        )
    )

    /** source map */
    private val backing: DraftRepository<E, *>

    /** Specifies the class that handles object substitution during serialization. */
    private fun writeReplace(): Any {
        // Only a set already frozen by build() can be serialized; the RecordViewModel object is
        // written in its place.
        if (!backing.isReadOnly) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return RecordViewModel(this, 1)
    }

    /** Adds the specified [element] to this mutable set if it is not already present. */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    /**
     * Checked first so that a frozen set rejects the call even when elements is empty and no add
     * would be reached.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.addAll(elements)
    }

    override val size: Int get() = backing.size

    override fun clear(): Unit = backing.clear()

    override fun contains(element: E): Boolean = backing.indexOf(element) >= 0

    /**
     * Freezes the backing map and returns this same instance rather than a copy.
     */
    public fun build(): Set<E> {
        backing.makeReadOnly()
        return this
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.KeyIterator()

    /** Removes the specified [element] from this mutable set if it is present. */
    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    /**
     * Same up-front check as addAll, so an empty argument still fails on a frozen set.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

}
