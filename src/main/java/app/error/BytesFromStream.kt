/*
 * Reads a byte array to its end through a caller-supplied stream wrapper, such as a gzip or
 * inflater stream. It returns every byte produced, or an empty array if reading throws an
 * IOException.
 */
package app.error

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class BytesFromStream(
    private val bytes: ByteArray,
    private val inputStreamConstructor: (ByteArrayInputStream) -> InputStream
) : () -> ByteArray {

    override fun invoke(): ByteArray {
        val output = ByteArrayOutputStream()

        val inputStream = ByteArrayInputStream(bytes)
        // Stays null if the wrapper's constructor throws, so finally then has nothing to close.
        var gzipInputStream: InputStream? = null

        try {
            gzipInputStream = inputStreamConstructor(inputStream)

            val buffer = ByteArray(256)

            var n: Int

            // read returns -1 at the end of the data, and only the n bytes it filled are copied.
            while (gzipInputStream.read(buffer).also { n = it } >= 0) {
                output.write(buffer, 0, n)
            }
        } catch (e: IOException) {
            // Nothing of a failed decode is returned, so the caller sees no content rather than a
            // partial one.
            return ByteArray(0)
        } finally {
            gzipInputStream?.let {
                try {
                    // Close errors are ignored because the output has already been read in full.
                    it.close()
                } catch (e: IOException) {
                }
            }
        }

        return output.toByteArray()
    }

}
