/*
 * Stops the mixer once a position reaches endPositionMs, without reporting positions to the
 * mixer's listener.
 */
package app.audio.mix

import app.audioplayer.MgtAudioPlayer

class ProgressCompletionListener(private val mixer: AudioMixer, private val endPositionMs: Long) : MgtAudioPlayer.PositionListener {
    override fun onPositionChanged(position: Long) {
        //到达结束位置停止播放
        mixer.stopIfFinished(position, endPositionMs)
    }
}
