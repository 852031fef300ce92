package app.audio.mix

import app.audioplayer.AudioPlayer

class ProgressCompletionListener(private val mixer: AudioMixer, private val endPositionMs: Long) : AudioPlayer.PositionListener {
    /**
     * Stops at or past endPositionMs. Positions are not passed to the mixer's listener.
     */
    override fun onPositionChanged(position: Long) {
        //到达结束位置停止播放
        mixer.stopIfFinished(position, endPositionMs)
    }
}
