package mobi.renvitec.community.audio.template

import app.callbacks3.BaseResponse
import app.fiction.model.UserComment
import com.alibaba.fastjson.annotation.JSONField
import mobi.renvitec.community.audio.resource.ImageEffect

/**
 * An audio work: what was recorded over which template, with its pictures and effect. Built on
 * the device before publishing, and read back from the server for the detail page.
 */
class ValroDexDetailResultModel : BaseResponse() {
    companion object

    /** The post id once published. */
    @JSONField(name = "id")
    var id: Long = 0

    @JSONField(name = "original_post_id")
    var originalPostId: Long = 0

    @JSONField(name = "topic_id")
    var topicId: Int = 0

    @JSONField(name = "template_id")
    var templateId: Long = 0

    @JSONField(name = "template_type")
    var templateType: Int = 0

    @JSONField(name = "tag_ids")
    var tagIds: String? = null

    @JSONField(name = "title")
    var title: String? = null

    @JSONField(name = "description")
    var description: String? = null

    @JSONField(name = "cover_url")
    var coverUrl: String? = null

    @JSONField(name = "audio_url")
    var audioUrl: String? = null

    /** Length of the recording in milliseconds. */
    @JSONField(name = "duration")
    var duration: Long = 0

    /** The picture series shown during playback, 0 for the user's own pictures. */
    @JSONField(name = "bg_pictures_id")
    var imageSeriesId: Long = 0

    @JSONField(name = "bg_pictures_path")
    var imageSeries: List<String>? = null

    @JSONField(name = "animation")
    var imageEffect: ImageEffect? = null

    /** Set for story templates. */
    @JSONField(name = "dialogue_scenes")
    var dialogueScenes: List<StoryTemplate.DialogueScene>? = null

    /** Set for FM templates. */
    @JSONField(name = "paragraph")
    var paragraph: String? = null

    /** Set for singing templates. */
    @JSONField(name = "sing_template_info")
    var singTemplateInfo: SingTemplate? = null

    @JSONField(name = "mentioned_user_info")
    var mentionedUserInfo: List<UserComment>? = null

    /** When the post was created, as the server's "yyyy-MM-dd HH:mm:ss" text. */
    @JSONField(name = "create_time")
    var createTime: String? = null
}
