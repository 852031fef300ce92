package mobi.renvitec.community.audio.composer.bean

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** The description file of a composed accompaniment: its lyrics, as LRC text. */
class ComposeMusic : Serializable {
    @JSONField(name = "lyrics")
    var lyrics: String? = null

    /** The lyrics in latin letters. */
    @JSONField(name = "lyrics_roman")
    var lyricsRoman: String? = null
}
