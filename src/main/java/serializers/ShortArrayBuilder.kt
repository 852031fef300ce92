package serializers

class ShortArrayBuilder(@JvmField var data: ShortArray) :
    ArrayBuilder<ShortArray>() {
    @JvmField
    var size: Int = data.size

    init {
        // Even an empty input array starts with room for 10 elements.
        ensureCapacity(10)
    }

    override fun size(): Int = size

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Grows to double the current length or to capacity, whichever is larger.
            val size = this.data.size * 2
            this.data = data.copyOf(if (capacity < size) size else capacity)
        }
    }

    /**
     * Trims the spare capacity so the result has exactly size elements.
     */
    override fun toArray(): ShortArray = data.copyOf(size)
}
