package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a primitive array as a collection of its elements: the subclass writes the first
 * size elements and reads each element into an [ArrayBuilder], which gives the array at the end.
 */
abstract class PrimitiveArraySerializer<Element, Array, Builder : ArrayBuilder<Array>>(
    primitiveSerializer: KSerializer<Element>
) : KSerializer<Array> {

    /** A list descriptor over the element's descriptor. */
    override val descriptor: SerialDescriptor = ListSerializer(primitiveSerializer).descriptor

    abstract fun collectionSize(array: Any): Int

    abstract fun toBuilder(array: Any): Builder

    abstract fun empty(): Array

    abstract fun serializeContent(encoder: CompositeEncoder, content: Any, size: Int)

    abstract fun decodeElement(decoder: CompositeDecoder, index: Int, builder: Any, checkIndex: Boolean)

    override fun serialize(encoder: Encoder, value: Array) {
        val size = collectionSize(value as Any)
        val composite = encoder.beginCollection(descriptor, size)
        serializeContent(composite, value as Any, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Array {
        val builder = toBuilder(empty() as Any)
        // The builder starts from the empty array: element indexes count from its size.
        val startIndex = builder.size()
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.ensureCapacity(startIndex + size)
            for (index in 0 until size) {
                decodeElement(composite, startIndex + index, builder, false)
            }
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                decodeElement(composite, startIndex + index, builder, true)
            }
        }
        composite.endStructure(descriptor)
        return builder.toArray()
    }
}
