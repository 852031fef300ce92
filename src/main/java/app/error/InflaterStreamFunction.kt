/*
 * Wraps a byte stream for zlib-wrapped deflate decoding, as a stream constructor for
 * BytesFromStream.
 */
package app.error

import java.io.ByteArrayInputStream
import java.util.zip.InflaterInputStream

object InflaterStreamFunction : (ByteArrayInputStream) -> InflaterInputStream {
    override fun invoke(stream: ByteArrayInputStream): InflaterInputStream {
        return InflaterInputStream(stream)
    }

}
