package mobi.renvitec.community.audio.composer.bean

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * The description file of a composed accompaniment: its lyrics, as LRC text, and the notes that
 * WaveformGenerator mixes into the accompaniment.
 */
class ComposeMusic : Serializable {
    @JSONField(name = "lyrics")
    var lyrics: String? = null

    /** The lyrics in latin letters. */
    @JSONField(name = "lyrics_roman")
    var lyricsRoman: String? = null

    /** The tune that picks each instrument's sound files (a key of MusicInstrumentUtil's cache). */
    @JSONField(name = "tune")
    var tune: String? = null

    /** Beats per minute: one beat is one chunk of the mixed track. */
    @JSONField(name = "bpm")
    var bpm: Int = 0

    /** The track's length in beats. */
    @JSONField(name = "beat_count")
    var beatCount: Int = 0

    @JSONField(name = "tracks")
    var tracks: List<Track>? = null

    /** One instrument's part: the instrument type, the weight its sounds are mixed with, its notes. */
    class Track : Serializable {
        @JSONField(name = "type")
        var type: String? = null

        @JSONField(name = "weight")
        var weight: Float = 1f

        @JSONField(name = "notes")
        var notes: List<Note>? = null
    }

    /** One sound: its key among the instrument's files, its beat, and where in that beat it starts. */
    class Note : Serializable {
        @JSONField(name = "key")
        var key: String? = null

        @JSONField(name = "beat")
        var beat: Int = 0

        /** A fraction of a beat. */
        @JSONField(name = "offset")
        var offset: Float = 0f
    }
}
