/*
 * Starts the accompaniment and the caption timer the first time the elapsed time passes the voice
 * delay while both players are idle, and reports each elapsed value onward.
 */
package app.audio.mix

import mobi.renvitec.module.base.models.AudioData
import kotlin.math.abs

/**
 * 伴奏 播放时机
 */
class AccompanimentStartCallback(private val voiceDelayDuration: Long, private val mixer: AudioMixer, private val voiceData: AudioData, private val accompanimentData: AudioData, private val positionMs: Long, private val voiceDuration: Long) : (Long) -> Unit {
    override fun invoke(elapsed: Long) {
        // 检查伴奏播放条件
        if (elapsed >= abs(voiceDelayDuration) && !mixer.accompanimentPlayer.isPlaying() && !mixer.captionPlayer.isPlaying()) {
            accompanimentData.filePath?.let {
                // The accompaniment starts at positionMs plus the voice's delayDuration, and
                // nothing starts when filePath is null.
                mixer.accompanimentPlayer.repeatPlay(positionMs + this.voiceData.delayDuration, it)
            }
            mixer.startCaptionTimer(positionMs, voiceDuration + voiceDelayDuration)
        }
        mixer.positionListener?.onPosition(elapsed)
    }
}
