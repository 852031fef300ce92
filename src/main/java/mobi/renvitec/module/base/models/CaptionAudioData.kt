/*
 * Serializable audio clip placed at startTime; its bytesAndSizes is transient and comes back null
 * after deserialization.
 */
package mobi.renvitec.module.base.models


import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CaptionAudioData: Serializable {
    var startTime:Long = 0
    var duration: Long = 0 //音频时长
    var defaultVolume: Float = 1.0f
    var filePath: String = ""
    @Transient
    var bytesAndSizes: List<Pair<ByteArray, Int>>? = null
}
