/*
 * Write block that writes the whole byte array to the sink, skipping a null sink.
 */
package diskcache2

class WriteBytesBlock(private val obj: ByteArray) : (okio.BufferedSink?) -> Unit {

    override fun invoke(f: okio.BufferedSink?) {
        f?.write(obj)
    }
}
