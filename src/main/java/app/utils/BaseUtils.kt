package app.utils

import android.app.Activity
import app.audio.AudioPlayerController

object BaseUtils {
    /**
     * A recording page came to the front: whatever the app's audio player is playing is paused,
     * so it does not play over the recording.
     */
    @JvmStatic
    fun onActivityStarted(activity: Activity) {
        val controller = AudioPlayerController.getInstance()
        if (controller.audioPlayer.isActive) {
            controller.pausePlayback()
        }
    }
}
