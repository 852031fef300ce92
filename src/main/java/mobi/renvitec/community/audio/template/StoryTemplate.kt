package mobi.renvitec.community.audio.template

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * A template for reading a dialogue story aloud: scenes, each an image with the lines of the
 * dialogue, each line starting at a time of the recording.
 */
open class StoryTemplate : AudioCommunityTemplate() {

    @JSONField(name = "dialogue_scenes")
    var dialogueScenes: List<DialogueScene>? = null

    class DialogueScene : Serializable {
        @JSONField(name = "image_url")
        var imageUrl: String? = null

        @JSONField(name = "dialogues")
        var dialogues: List<DialogueItem>? = null

        /** When the scene starts: the start of its first line, 0 without lines (as findScene reads it). */
        val startTime: Long
            @JSONField(serialize = false)
            get() = dialogues?.firstOrNull()?.getStartTime() ?: 0L
    }

    class DialogueItem : Serializable {
        /** The line's text. */
        @JSONField(name = "dialogue")
        var dialogue: String? = null

        /** How the line is read (which speaker), for its colour. */
        @JSONField(name = "read_type")
        var readType: Int = 0

        /** The recorded line, when the template reads it for the user. */
        @JSONField(name = "audio_url")
        var audioUrl: String? = null

        /** When the line starts, in milliseconds from the start of the recording. */
        @JSONField(name = "start_time")
        var start: Long = 0

        fun getStartTime(): Long = start
    }

    companion object {
        /** The scene playing at [timeMs]: the last one whose first line has started, else the first. */
        @JvmStatic
        fun findScene(scenes: List<DialogueScene>?, timeMs: Long): DialogueScene? {
            if (scenes.isNullOrEmpty()) return null
            return scenes.lastOrNull { scene ->
                val first = scene.dialogues?.firstOrNull()
                first != null && first.getStartTime() <= timeMs
            } ?: scenes.first()
        }

        /** The text of the line being read at [timeMs], null before the first line. */
        @JvmStatic
        fun findDialogueText(scenes: List<DialogueScene>?, timeMs: Long): String? =
            findScene(scenes, timeMs)?.dialogues?.lastOrNull { it.getStartTime() <= timeMs }?.dialogue

        @JvmStatic
        fun findCaption(scenes: List<DialogueScene>?, timeMs: Long): String? =
            findDialogueText(scenes, timeMs)

        @JvmStatic
        fun findSceneText(scenes: List<DialogueScene>?, timeMs: Long): String? =
            findDialogueText(scenes, timeMs)
    }
}
