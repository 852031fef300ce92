/*
 * Describes a background music track and its volume ramps; update sets the fields a user chooses
 * and returns the same object for chaining.
 */
package mobi.renvitec.module.base.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BackgroundMusicData : Serializable {
    var name: String? = ""
    var filePath: String? = ""
    var duration: Long = 0 //音频时长
    var initialVolume: Int = 30 //初始音量大小
    var volumes: List<VolumeData>? = null
    var pcmLength = 0L
    var encodedLength = 0L
    var availableLength = 0L

    /**
     * pcmLength, encodedLength and availableLength are left unchanged.
     */
    fun update(
        name: String,
        filePath: String,
        duration: Long,
        initialVolume: Int,
        volumes: List<VolumeData>?
    ): BackgroundMusicData {
        this.name = name
        this.filePath = filePath
        this.duration = duration
        this.initialVolume = initialVolume
        this.volumes = volumes
        return this
    }

    @Keep
    class VolumeData : Serializable {
        var startPosition: Int = 0
        var endPosition: Int = 0
        var startVolume: Int = 0
        var endVolume: Int = 0

        /**
         * Parameters come in start, startVolume, end, endVolume order, unlike the fields, so
         * positional calls must follow that order; any that are omitted reset to 0.
         */
        fun update(
            startPosition: Int = 0,
            startVolume: Int = 0,
            endPosition: Int = 0,
            endVolume: Int = 0
        ): VolumeData {
            this.startPosition = startPosition
            this.endPosition = endPosition
            this.startVolume = startVolume
            this.endVolume = endVolume
            return this
        }
    }
}
