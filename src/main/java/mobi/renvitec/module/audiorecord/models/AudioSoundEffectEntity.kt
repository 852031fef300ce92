/*
 * Holds a sound effect list response parsed by fastjson. Each Data item carries server fields plus
 * local download, selection and playback state kept only in memory.
 */
package mobi.renvitec.module.audiorecord.models

import androidx.annotation.Keep
import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import download4.ProgressResult
import java.io.Serializable

@Keep
class AudioSoundEffectEntity : BaseResponse() {
    @JSONField(name = "data")
    var soundEffectItems: List<Data>? = null


    @Keep
    class Data : Serializable {
        @JSONField(name = "duration")
        var duration: Int = 0

        @JSONField(name = "height")
        var height: Int = 0

        @JSONField(name = "id")
        var id: Int = 0

        @JSONField(name = "image_path")
        var imagePath: String? = null

        @JSONField(name = "name")
        var name: String? = null

        @JSONField(name = "status")
        var status: Int = 0

        @JSONField(name = "tag_id")
        var tagId: Int = 0

        /**
         * The JSON key file_path fills url, which is the remote address. The local path after
         * download goes in the separate filePath field.
         */
        @JSONField(name = "file_path")
        var url: String? = null

        @JSONField(name = "weight")
        var weight: Int = 0

        @Transient
        var filePath: String? = null

        @Transient
        var startTimeMs: Long? = null

        @Transient
        var downloaded = false

        @Transient
        var selected = false

        @Transient
        var downloadedBytes: Long = 0L

        @Transient
        var downloadedPercent = 0f

        @Transient
        var progressResult: ProgressResult<String>? = null

        @Transient
        var itemState: ItemState = ItemState.Empty
    }

    enum class ItemState {
        Downloading, Playing, Normal, Empty
    }
}
