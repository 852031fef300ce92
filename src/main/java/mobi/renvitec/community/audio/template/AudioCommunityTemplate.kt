package mobi.renvitec.community.audio.template

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A recording template of the audio community: what the user records over. */
open class AudioCommunityTemplate : Serializable {
    @JSONField(name = "id")
    var templateId: Long = 0

    /** 1 reading, 2 story, 3 FM, 4 singing. */
    @JSONField(name = "type")
    var templateType: Int = 0

    /** The template's tag ids, joined with commas. */
    @JSONField(name = "tag_ids")
    var tagIds: String? = null

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "subtitle")
    var subtitle: String? = null

    @JSONField(name = "author")
    var author: String? = null

    @JSONField(name = "cover_url")
    var coverUrl: String? = null

    /** The background music played under the recording unless the user picks another. */
    @JSONField(name = "default_bgm_url")
    var defaultBgmUrl: String? = null

    @JSONField(name = "bgm_id")
    var bgmId: Long = 0

    /** The longest recording, in seconds. */
    @JSONField(name = "duration")
    var durationSec: Long = 0

    /** Length of what was recorded, in milliseconds. */
    @JSONField(serialize = false, deserialize = false)
    var duration: Long = 0

    /** The longest recording, in milliseconds. */
    val durationMs: Long
        @JSONField(serialize = false)
        get() = durationSec * 1000
}
