package mobi.renvitec.community.audio.data.model

import java.io.Serializable

/** A music file on the device: its path, its name and its length as text ("03:05"). */
class MusicData(
    val filePath: String?,
    val name: String?,
    val durationStr: String?,
) : Serializable {
    /** Whether the list is playing it now. */
    var isPlaying: Boolean = false
}
