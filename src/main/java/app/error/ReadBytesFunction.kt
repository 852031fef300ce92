/*
 * Reads a stream to its end; a null stream gives null.
 */
package app.error

import java.io.InputStream

object ReadBytesFunction : (InputStream?) -> ByteArray? {
    override fun invoke(stream: InputStream?): ByteArray? {
        return stream?.readBytes()
    }
}
