package audio.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.effect.RecordStore
import app.coroutine.BaseViewModel

class DelayDurationViewModel(private val repository: RecordStore) : BaseViewModel() {
    private val mutableEnabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = mutableEnabled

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
