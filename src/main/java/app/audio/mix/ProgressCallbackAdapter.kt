/*
 * Passes each player position unchanged to one AudioMixer.PositionListener given at construction.
 */
package app.audio.mix

import app.audioplayer.MgtAudioPlayer

/**
 * 回调进度
 */
class ProgressCallbackAdapter(private val listener: AudioMixer.PositionListener) : MgtAudioPlayer.PositionListener {
    override fun onPositionChanged(position: Long) {
        listener.onPosition(position)
    }
}
