/*
 * Growable double array used while decoding. size starts at the wrapped array's length, and
 * toArray trims the unused capacity.
 */
package serializers

internal class DoubleArrayBuilder(@JvmField var data: DoubleArray) :
    ArrayBuilder<DoubleArray>() {
    @JvmField
    var size: Int = data.size

    init {
        ensureCapacity(10) // Add some minimal block size
    }

    override fun size(): Int = size

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Grows to the larger of double the length and the requested capacity: 3 slots asked
            // for 10 become 10, and 8 slots become 16.
            val size = this.data.size * 2
            this.data = data.copyOf(if (capacity < size) size else capacity)
        }
    }

    override fun toArray(): DoubleArray = data.copyOf(size)
}
