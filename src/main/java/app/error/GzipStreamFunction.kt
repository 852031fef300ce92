/*
 * Wraps a byte stream for gzip decoding, as a stream constructor for BytesFromStream.
 */
package app.error

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

object GzipStreamFunction : (ByteArrayInputStream) -> GZIPInputStream {
    override fun invoke(stream: ByteArrayInputStream): GZIPInputStream {
        return GZIPInputStream(stream)
    }
}
