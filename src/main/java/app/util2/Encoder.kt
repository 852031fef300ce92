/*
 * Contract for an encoder that is configured with audio parameters, fed 16-bit sample buffers,
 * read into bytes and closed.
 */
package app.util2

interface Encoder {
    fun configure(encoding: Int, sampleRate: Int, channelCount: Int, quality: Int, speed: Int)

    fun encode(buffer: ShortArray, dst: ShortArray, samples: Int, output: ByteArray): Int
    fun read(output: ByteArray): Int
    fun close()
}
