/*
 * Reports each voice position to the mixer's listener before stopping all mixer players once
 * endPositionMs is reached.
 */
package app.audio.mix

import app.audioplayer.MgtAudioPlayer

/**
 * 播放进度监听
 */
class VoiceProgressListener(private val mixer: AudioMixer, private val endPositionMs: Long) : MgtAudioPlayer.PositionListener {
    override fun onPositionChanged(position: Long) {
        mixer.positionListener?.onPosition(position)
        //到达结束位置停止播放
        mixer.stopIfFinished(position, endPositionMs)
    }

}
