package app.audio.mix

import mobi.renvitec.module.base.models.AudioData

/**
 * 人声播放时机
 */
class VoiceDelayCallback(private val voiceDelayDuration: Long, private val mixer: AudioMixer, private val voiceData: AudioData, private val positionMs: Long, private val voiceDuration: Long) : (Long) -> Unit {

    /**
     * Voice starts only while elapsed is below voiceDelayDuration and the voice player is idle.
     * Position is reported on every call.
     */
    override fun invoke(elapsed: Long) {
        // 检查人声延迟播放条件
        if (elapsed < voiceDelayDuration && !mixer.voicePlayer.isPlaying()) {
            mixer.playTrack(voiceData, positionMs, voiceDuration)
        }
        mixer.positionListener?.onPosition(elapsed)
    }
}
