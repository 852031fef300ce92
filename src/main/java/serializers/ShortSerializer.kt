package serializers

object ShortSerializer : ga.b_2<Short> {
    override fun deserialize(decoder: ia.e_2) =
        decoder.t()

    /**
     * The serial name kotlin.Short identifies this primitive type in the descriptor.
     */
    override val descriptor: ha.e_2 =
        ShortDescriptor("kotlin.Short", ha.d_2.h_2.a)

    override fun serialize(encoder: ia.f_2, value: Short) {
        encoder.u(value)
    }
}
