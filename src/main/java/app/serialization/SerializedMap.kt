/*
 * Externalizable wrapper that writes a map as a zero flag byte, an entry count and alternating
 * keys and values. Reading rebuilds the entries into a new DraftRepository sized to that count,
 * and the built result replaces the wrapper after deserialization.
 */
package app.serialization

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

class SerializedMap(private var map: Map<*, *>) : Externalizable {
    @Suppress("unused")
    constructor() : this(emptyMap<Any?, Any?>())

    @Suppress("unused")
    private fun readResolve(): Any {
        // After deserialization the stream receives the rebuilt map itself instead of this
        // wrapper.
        return map
    }

    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        // Only the flag value 0 that writeExternal emits is accepted.
        if (flags != 0) throw InvalidObjectException("Unsupported flags value: $flags")
        val size = input.readInt()
        // A negative count is rejected before it can size the builder.
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        val mapBuilder = DraftRepository<Any?, Any?>(size)
        repeat(size) {
            mapBuilder.put(
                key = input.readObject(),
                value = input.readObject()
            )
        }
        map = mapBuilder.build()
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            output.writeObject(entry.key)
            output.writeObject(entry.value)
        }
    }

    companion object {
        private const val serialVersionUID = 0L
    }
}
