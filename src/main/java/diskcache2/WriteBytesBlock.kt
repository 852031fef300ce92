package diskcache2

/**
 * Writes the raw bytes to the sink, and does nothing when the sink is null.
 */
class WriteBytesBlock(private val obj: ByteArray) : (m60.f_2?) -> Unit {

    override fun invoke(f: m60.f_2?) {
        f?.write(obj)
    }
}
