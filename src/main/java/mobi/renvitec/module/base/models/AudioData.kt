/*
 * Holds the settings for one audio file, namely its length, format, channels, sample rate, path,
 * volume levels and volume ramps, as a Serializable model.
 */
package mobi.renvitec.module.base.models


import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AudioData : Serializable {
    var duration: Long = 0 //音频时长
    var audioFormat: Int = 0 //音频格式
    var channelConfig: Int = 0 //声道
    var sampleRateInHz: Int = 0 //音频采样率
    var filePath: String? = null //音频文件路径
    var defaultVolume: Float = 1.0f
    var volumes: List<VolumeData>? = null
    var volumeThreshold: Float = 1.0f
    var delayDuration: Long = -500
    /**
     * Marked transient, so Java serialization does not write these buffers and they read back as
     * null.
     */
    @Transient
    var bytesAndSizes: MutableList<Pair<ByteArray, Int>>? = null

    @Keep
    class VolumeData : Serializable {
        var startPosition: Long = 0
        var endPosition: Long = 0
        var startVolume: Float = 0f
        var endVolume: Float = 0f
    }
}
