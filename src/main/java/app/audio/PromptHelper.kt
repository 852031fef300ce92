package app.audio

import mobi.renvitec.module.audioplayer.AudioPlayerManager

/**
 * The prompt clip that the audio player plays after the last published episode of an unfinished
 * book (AudioPlayerController picks it by language from the ability rules).
 */
class PromptHelper {
    /** Url of the prompt clip that was started, null when none is playing. */
    var promptUrl: String? = null

    /** Any new playback replaces the prompt. */
    fun reset() {
        promptUrl = null
    }

    /** The player page went away: a prompt still playing is stopped. */
    fun release() {
        val url = promptUrl ?: return
        val player = AudioPlayerManager.getInstance()
        if (url == player.currentUrl) {
            player.stop()
        }
        reset()
    }
}
