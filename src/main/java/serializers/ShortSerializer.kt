package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShortSerializer : KSerializer<Short> {
    override fun deserialize(decoder: Decoder) =
        decoder.decodeShort()

    /**
     * The serial name kotlin.Short identifies this primitive type in the descriptor (the
     * library's own primitive descriptor: a second one under that name is refused).
     */
    override val descriptor: SerialDescriptor =
        Short.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }
}
