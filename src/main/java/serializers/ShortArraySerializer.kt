/*
 * Serializes ShortArray through the primitive-array base, encoding elements under
 * ShortSerializer's descriptor and decoding into a ShortArrayBuilder.
 */
package serializers

import androidx.lifecycle.MiscUtils
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(ShortSerializer) {
    init {
        MiscUtils.bindSerializerX(Short)
    }

    override fun collectionSize(array: Any) = (array as ShortArray).size

    override fun toBuilder(array: Any) = ShortArrayBuilder(array as ShortArray)

    override fun empty() = ShortArray(0)

    /**
     * Writes only the first size elements, using each position as the element index.
     */
    override fun serializeContent(encoder: CompositeEncoder, content: Any, size: Int) {
        content as ShortArray
        for (i in 0 until size) {
            encoder.encodeShortElement(descriptor, i, content[i])
        }

    }

    /**
     * Appends at builder.size after making room, not at index, so elements land in arrival order;
     * index only tells the decoder which element to read.
     */
    override fun decodeElement(decoder: CompositeDecoder, index: Int, builder: Any, checkIndex: Boolean) {
        builder as ShortArrayBuilder
        val element: Short = decoder.decodeShortElement(descriptor, index)
        builder.ensureCapacity()
        val values = builder.data
        var _size  = builder.size
        values[_size++] = element
        builder.size = _size
    }
}
