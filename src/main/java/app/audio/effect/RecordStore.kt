/*
 * Process-wide holder for the current take. initRecording clears and refills these fields for each
 * new session, and finishRecord writes file paths and durations into both AudioData entries.
 */
package app.audio.effect

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.audio.mix.AudioMixer
import app.audio2.AudioDataStore
import mobi.renvitec.module.base.models.AudioData
import mobi.renvitec.module.base.models.CaptionAudioData

@SuppressLint("StaticFieldLeak")
object RecordStore {
    var session: AudioDataStore? = null
    var audioData: AudioData? = null
    var mixedAudioData: AudioData? = null
    var player: AudioMixer? = null
    var captionList: List<CaptionAudioData>? = null

    var amplitude = MutableLiveData<Float>()
    var progress = MutableLiveData<Float>()
}
