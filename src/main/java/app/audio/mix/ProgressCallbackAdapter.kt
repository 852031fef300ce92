package app.audio.mix

import app.audioplayer.AudioPlayer

/**
 * 回调进度
 */
class ProgressCallbackAdapter(private val listener: AudioMixer.PositionListener) : AudioPlayer.PositionListener {
    /**
     * Forwards positions unchanged and has no end check, so it never stops playback.
     */
    override fun onPositionChanged(position: Long) {
        listener.onPosition(position)
    }
}
