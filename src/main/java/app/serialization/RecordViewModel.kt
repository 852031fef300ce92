package app.serialization

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Written in place of a frozen [SerializedKeySet]: the tag (0 for a list, 1 for a set), the size
 * and the elements. Deserialization returns the rebuilt read-only collection instead of this
 * wrapper.
 */
class RecordViewModel(private var collection: Collection<*>, private val tag: Int) : Externalizable {
    @Suppress("unused")
    constructor() : this(emptyList<Any?>(), 0)

    @Suppress("unused")
    private fun readResolve(): Any = collection

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(tag)
        output.writeInt(collection.size)
        for (element in collection) {
            output.writeObject(element)
        }
    }

    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        // Only the low bit carries the tag; any other bit is rejected.
        if (flags and 1.inv() != 0) throw InvalidObjectException("Unsupported flags value: $flags.")
        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        collection = when (flags and 1) {
            0 -> List(size) { input.readObject() }
            else -> {
                val set = SerializedKeySet<Any?>(size)
                repeat(size) { set.add(input.readObject()) }
                set.build()
            }
        }
    }

    companion object {
        private const val serialVersionUID = 0L
    }
}
