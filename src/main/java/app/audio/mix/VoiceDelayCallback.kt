package app.audio.mix

import mobi.renvitec.module.base.models.AudioData

/**
 * 人声播放时机
 */
class VoiceDelayCallback(private val voiceDelayDuration: Long, private val mixer: AudioMixer, private val voiceData: AudioData, private val positionMs: Long, private val voiceDuration: Long) : (Long) -> Unit {

    /**
     * Set once the voice is started. When positionMs is already past the delay, seekTo starts it.
     */
    private var started = positionMs >= voiceDelayDuration

    /**
     * Voice starts once, when elapsed reaches voiceDelayDuration and the voice player is idle.
     * Position is reported on every call.
     */
    override fun invoke(elapsed: Long) {
        // 检查人声延迟播放条件
        if (!started && elapsed >= voiceDelayDuration && !mixer.voicePlayer.isPlaying()) {
            started = true
            mixer.playTrack(voiceData, positionMs, voiceDuration)
        }
        mixer.positionListener?.onPosition(elapsed)
    }
}
