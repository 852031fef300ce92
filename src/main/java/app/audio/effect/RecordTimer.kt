/*
 * Tracks elapsed recording time against maxDuration. updateElapsed stores the time and sets
 * limitReached to true once the limit is reached, and nothing here sets it back. getProgress
 * returns elapsed divided by the limit.
 */
package app.audio.effect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class RecordTimer {
    private val _elapsedMs = MutableLiveData<Long>()
    val elapsedData: LiveData<Long> = _elapsedMs

    fun getProgress(): Double {
        return (_elapsedMs.value?.toDouble() ?: 0.0) / maxDuration.toDouble()
    }

    val limitReached = MutableLiveData<Boolean>()

    var maxDuration: Long = 1L

    fun updateElapsed(ms: Long) {
        _elapsedMs.value = ms
        if (ms >= maxDuration) {
            limitReached.value = true
        }
    }
}
