/*
 * Holds playback for one audio detail page: a PCM player at 16000 Hz, 16-bit stereo, a progress
 * timer fed by the player's position callbacks, and LiveData for play state, panel state and story
 * dialogue text. Callers set audioFile and detailResult, then seekTo plays the file from a
 * millisecond offset and marks the state PLAYING. resume also goes through seekTo, and togglePlay
 * saves and restores playing across a switch.
 */
package audio.detail

import android.app.Application
import android.media.AudioFormat
import android.media.AudioTrack
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.audioplayer.MgtAudioPlayer
import java.io.File
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel
import mobi.renvitec.community.audio.template.StoryTemplate
import app.audio.effect.RecordTimer

open class AudioPlayViewModel(application: Application) : AndroidViewModel(application) {
    val playbackProgress = RecordTimer()
    val playState = MutableLiveData(PlayState.NOT_STARTED)
    /**
     * Built when the view model is created; onCleared pauses and releases it.
     */
    var audioTrackPlayer = MgtAudioPlayer(
        AudioTrack.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
        ),
        16000,
        AudioFormat.ENCODING_PCM_16BIT,
        AudioFormat.CHANNEL_OUT_STEREO,
        1f
    )
        .also {
            it.setVolume(1f)
        }
    @JvmField val panelState = MutableLiveData(PanelState.FOLD)
    var detailResult: ValroDexDetailResultModel? = null
    var audioFile: File? = null
    var currentPlayState = PlayState.NOT_STARTED
    val dialogueText = MutableLiveData<String>()

    init {
        audioTrackPlayer.positionListener = object : MgtAudioPlayer.PositionListener {
            override fun onPositionChanged(elapsedMs: Long) {
                val duration = audioTrackPlayer.durationMs
                // A zero duration means no length is known yet, so the timer never gets a zero
                // maximum.
                if (duration == 0L) return
                playbackProgress.maxDuration = duration
                playbackProgress.updateElapsed(elapsedMs)
                // update dialog text if is story template
                if (detailResult?.templateType == 2) {
                    // Assigns only when the scene text for this position differs, so observers
                    // fire on scene changes and not on every position tick.
                    if (dialogueText.value != StoryTemplate.findSceneText(
                            detailResult?.dialogueScenes,
                            elapsedMs
                        )
                    ) {
                        dialogueText.value =
                            StoryTemplate.findSceneText(
                                detailResult?.dialogueScenes,
                                elapsedMs
                            )
                    }
                }
            }
        }
    }

    override fun onCleared() {
        audioTrackPlayer.pause()
        audioTrackPlayer.release()
    }

    fun isPlaying(playState: PlayState? = null) =
        PlayState.PLAYING == (playState ?: this.playState.value)

    /**
     * With isSwitch true, remembers whether audio was playing and pauses it if so; with false,
     * resumes only if that remembered state was PLAYING. For example, playing and then switched
     * away stores PLAYING, and switching back resumes.
     */
    fun togglePlay(isSwitch: Boolean) {
        if (isSwitch) {
            currentPlayState = if (isPlaying()) {
                pause()
                PlayState.PLAYING
            } else {
                PlayState.PAUSE
            }
        } else {
            if (isPlaying(currentPlayState)) {
                resume()
            }
        }
    }

    fun pause() {
        audioTrackPlayer.pause()
        playState.value = PlayState.PAUSE
    }

    /**
     * Restarts from the last elapsed time while it is below the known duration, so 4000 of 9000 ms
     * resumes at 4000; a null or finished position restarts at 0.
     */
    fun resume() {
        if ((playbackProgress.elapsedData.value != null) &&
            (playbackProgress.elapsedData.value!! < playbackProgress.maxDuration)
        ) {
            seekTo(playbackProgress.elapsedData.value!!)
        } else {
            seekTo(0L)
        }
    }

    /**
     * play the local audio file from elapsed
     */
    fun seekTo(elapsed: Long) {
        audioTrackPlayer.repeatPlay(elapsed, audioFile?.path ?: "")
        playState.value = PlayState.PLAYING
    }
}
