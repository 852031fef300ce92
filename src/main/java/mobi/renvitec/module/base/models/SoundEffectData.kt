package mobi.renvitec.module.base.models

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * A sound effect placed in a recording: its local file (and where it was downloaded from), when
 * it starts and how long it lasts, in milliseconds from the start of the recording.
 */
class SoundEffectData : Serializable {
    @JSONField(name = "file_path")
    var filePath: String? = null

    @JSONField(name = "remote_file_path")
    var remoteFilePath: String? = null

    @JSONField(name = "start_time")
    var startTime: Long = 0

    @JSONField(name = "duration")
    var duration: Long = 0
}
