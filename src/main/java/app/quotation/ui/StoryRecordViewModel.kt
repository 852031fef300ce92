/*
 * Prepares playback of a finished story recording: prepare reads the recorded audio from
 * RecordStore, sets the progress maximum, resets the play state and builds an AudioMixer from the
 * recorded, mixed and caption data, storing it back in RecordStore. The mixer's position callback
 * advances progress and dialogueText only while playing, and its state callback turns PLAYING into
 * PLAYING and every other player state into PAUSE. handleClick toggles controlsEnabled.
 */
package app.quotation.ui

import android.app.Application
import app.reader.ReaderTextUtils
import androidx.lifecycle.MutableLiveData
import app.audio.effect.AudioPlaybackViewModel
import app.audio.effect.RecordState
import app.audio.effect.RecordStore
import app.audio.mix.AudioMixer
import app.audioplayer.MgtAudioPlayer
import app.dispatch.TaskRunnable
import handler.MainThread
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.community.audio.template.StoryTemplate
import mobi.renvitec.module.base.models.AudioData

class StoryRecordViewModel(application: Application) : AudioPlaybackViewModel(application) {
    val dialogueText = MutableLiveData<String>()

    /**
     * With no story template set, a new empty StoryTemplate is returned.
     */
    override val template: AudioCommunityTemplate
        get() = ReaderTextUtils.storyTemplate ?: StoryTemplate()

    override fun prepare() {
        // With no recorded audio, prepare returns here and no mixer is built.
        progress.maxDuration = RecordStore.audioData?.duration ?: return
        progress.updateElapsed(0L)
        playState.setValue(RecordState.NOT_STARTED)
        controlsEnabled.setValue(true)

        // Missing mixed audio is replaced by an empty AudioData.
        player = AudioMixer(RecordStore.audioData, RecordStore.mixedAudioData?: AudioData(), RecordStore.captionList)
        RecordStore.player = player

        player.positionListener = object : AudioMixer.PositionListener {
            override fun onPosition(positionMs: Long) {
                playState.value.toString()
                if(playState.value == RecordState.PLAYING) {
                    progress.updateElapsed(positionMs)
                    // Shows the dialogue for the current position, or an empty string when no
                    // scene text is found.
                    dialogueText.setValue(StoryTemplate.findDialogueText(ReaderTextUtils.storyTemplate?.dialogueScenes,
                        positionMs
                    ) ?: "")
                }
            }
        }
        player.stateListener = object : AudioMixer.MixerStateListener {
            override fun onStateChanged(state: MgtAudioPlayer.PlayerState) {
                if (state == MgtAudioPlayer.PlayerState.PLAYING) {
                    playState.setValue(RecordState.PLAYING)
                } else {
                    playState.setValue(RecordState.PAUSE)
                }
            }

        }

        // The posted task runs on the main thread after prepare returns.
        MainThread.handler.post(TaskRunnable(this, 5))
        volume.observeForever(volumeObserver)

    }

    /**
     * A tap on the preview picture: hides the controls panel (the picture zooms to fill the
     * screen) or brings it back.
     */
    fun handleClick() {
        // A null value counts as false, so the first tap sets it to true.
        controlsEnabled.value = controlsEnabled.value != true
    }
}
