package mobi.renvitec.module.audiotool

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The app's JNI binding to the WebRTC audio processing of its native library "webrtc": noise
 * suppression (Ns) and automatic gain control (Agc) of 16-bit PCM frames.
 */
object WebRtcUtils {
    init {
        System.loadLibrary("webrtc")
    }

    /** Sets up noise suppression for [sampleRate] at [mode] (0 mild to 3 aggressive). */
    @JvmStatic
    external fun webRtcNsInit(sampleRate: Int, mode: Int)

    /** One frame at 8 or 16 kHz with the noise suppressed. */
    @JvmStatic
    external fun webRtcNsProcess(sampleRate: Int, length: Int, frame: ShortArray): ShortArray

    /** One frame at 32 kHz with the noise suppressed. */
    @JvmStatic
    external fun webRtcNsProcess32k(length: Int, frame: ShortArray): ShortArray

    @JvmStatic
    external fun webRtcNsFree()

    /** Sets up gain control between [minLevel] and [maxLevel] for [sampleRate]. */
    @JvmStatic
    external fun webRtcAgcInit(minLevel: Long, maxLevel: Long, sampleRate: Int)

    @JvmStatic
    external fun webRtcAgcFree()

    /** The samples as little-endian 16-bit bytes. */
    @JvmStatic
    fun shortsToBytes(samples: ShortArray): ByteArray {
        val buffer = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.asShortBuffer().put(samples)
        return buffer.array()
    }
}
