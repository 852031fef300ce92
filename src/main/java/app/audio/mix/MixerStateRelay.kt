/*
 * Copies each player state into the mixer's playerState, then passes it on to the mixer's
 * stateListener.
 */
package app.audio.mix

import app.audioplayer.MgtAudioPlayer

/**
 * 播放状态监听
 */
class MixerStateRelay(private val mixer: AudioMixer) : MgtAudioPlayer.StateListener {
    override fun onStateChanged(state: MgtAudioPlayer.PlayerState) {
        mixer.playerState = state
        mixer.stateListener?.onStateChanged(state)
    }
}
