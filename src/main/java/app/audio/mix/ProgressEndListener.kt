/*
 * Halts every mixer player once position reaches endPositionMs; unlike VoiceProgressListener, it
 * does not forward positions.
 */
package app.audio.mix

import app.audioplayer.MgtAudioPlayer

/**
 * 监听播放进度，在达到结束时间点中断播放
 */
class ProgressEndListener(private val mixer: AudioMixer, private val endPositionMs: Long) : MgtAudioPlayer.PositionListener {
    override fun onPositionChanged(position: Long) {
        //到达结束位置停止播放
        mixer.stopIfFinished(position, endPositionMs)
    }
}
