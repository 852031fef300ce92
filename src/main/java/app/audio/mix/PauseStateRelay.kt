package app.audio.mix

import app.audioplayer.AudioPlayer

/**
 * 播放状态监听
 */
class PauseStateRelay(private val mixer: AudioMixer) : AudioPlayer.StateListener {
    /**
     * Sets the mixer state before notifying, so the listener reads the new state.
     */
    override fun onStateChanged(state: AudioPlayer.PlayerState) {
        mixer.playerState = state
        mixer.stateListener?.onStateChanged(state)
    }
}
