package audio.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.effect.RecordStore
import app.coroutine.BaseViewModel

class DelayDurationViewModel(val recordStore: RecordStore) : BaseViewModel() {
    private val mutableEnabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = mutableEnabled

    /** Set to true to have the screen restart the playing track, so a new delay is heard at once. */
    val replayEvent = MutableLiveData<Boolean>()

    /** The music volume as 0..1; it goes to the mix data and to the progress observers. */
    fun changeMusicVolume(volume: Float) {
        recordStore.mixedAudioData?.volumeThreshold = volume
        recordStore.progress.value = volume
    }

    /** Progress 1000 means zero delay; smaller values give a negative delay. */
    fun updateDelayDuration(progress: Int) {
        recordStore.audioData?.delayDuration = progress - 1000L
    }

    /**
     * 根据延时时长计算然后返回
     */
    fun computeDelay(): Int {
        val currentAudioData = RecordStore.audioData
        // With no audio data the default -500 gives 500. Otherwise a delay of 200 gives 1200.
        val delayDuration = currentAudioData?.delayDuration ?: -500L
        return (delayDuration + 1000).toInt()
    }
}
