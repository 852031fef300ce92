/*
 * Forwards each accompaniment position to the mixer's listener, then stops the mixer once
 * endPositionMs is reached.
 */
package app.audio.mix

import app.audioplayer.MgtAudioPlayer

/**
 * 播放进度监听
 */
class AccompanimentProgressListener(private val mixer: AudioMixer, private val endPositionMs: Long) : MgtAudioPlayer.PositionListener {
    override fun onPositionChanged(position: Long) {
        mixer.positionListener?.onPosition(position)
        mixer.stopIfFinished(position, endPositionMs)
    }
}
