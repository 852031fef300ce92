package serializers

/**
 * Growable backing array that a primitive array serializer fills element by element while
 * decoding; toArray gives the filled part.
 */
abstract class ArrayBuilder<A> {
    abstract fun size(): Int

    /**
     * With no argument, makes room for one more element.
     */
    abstract fun ensureCapacity(capacity: Int = size() + 1)

    abstract fun toArray(): A
}
