package mobi.renvitec.module.audiotool

/**
 * The app's JNI binding to the LAME MP3 encoder, which the native library "lame" of the app's
 * jniLibs implements. One encoder at a time: [init], then [encode] PCM blocks, [flush] the tail,
 * and [close].
 */
object LameUtils {
    init {
        System.loadLibrary("lame")
    }

    /** Sets up the encoder. */
    @JvmStatic
    external fun init(inSampleRate: Int, outChannel: Int, outSampleRate: Int, outBitRate: Int, quality: Int)

    /**
     * Encodes [samples] 16-bit samples of each channel into [mp3Buffer]; returns the number of
     * bytes written, negative on error.
     */
    @JvmStatic
    external fun encode(bufferLeft: ShortArray, bufferRight: ShortArray, samples: Int, mp3Buffer: ByteArray): Int

    /** Writes what the encoder still holds into [mp3Buffer]; returns the number of bytes. */
    @JvmStatic
    external fun flush(mp3Buffer: ByteArray?): Int

    @JvmStatic
    external fun close()
}
