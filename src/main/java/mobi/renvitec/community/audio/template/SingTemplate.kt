package mobi.renvitec.community.audio.template

import caption.CaptionLine
import caption.CaptionParser
import com.alibaba.fastjson.annotation.JSONField
import java.io.File

/** A template for singing over an accompaniment, with the song's lyrics. */
open class SingTemplate : AudioCommunityTemplate() {
    /** The lyrics in LRC form. */
    @JSONField(name = "lyrics")
    var lyrics: String? = null

    /** The lyrics in latin letters, in LRC form. */
    @JSONField(name = "lyrics_roman")
    var lyricsRoman: String? = null

    /**
     * The lyrics as timed lines, each with its latin-letter line under it when lyricsRoman has one
     * at the same time; null without lyrics.
     */
    val lrcRows: List<CaptionLine>?
        @JSONField(serialize = false)
        get() = CaptionParser().parseMerged(lyrics, lyricsRoman)

    /** The accompaniment decoded to PCM on this device, once it is ready. */
    @Transient
    @JSONField(serialize = false, deserialize = false)
    var localPCMFile: File? = null
}
