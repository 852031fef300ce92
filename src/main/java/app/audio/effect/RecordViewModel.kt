/*
 * Base view model for a recording screen, registered on EventBus from construction until
 * onCleared. initRecording must run before the other methods, because it assigns the lateinit
 * recorder and player; it also resets RecordStore and the timer. The recorder's progress listener
 * drives the timer and moves the state to TIME_UP at the limit. pauseRecord and rerecord stop
 * capture and playback and change the state. finishRecord saves the PCM off the main thread and
 * then publishes COMPOSING_FINISHED. onCleared releases the player and the capture objects.
 */
package app.audio.effect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.mix.AudioMixer
import app.audio.mix.AudioRecorder
import app.audio2.AudioDataStore
import app.audio5.SaveAudioTask
import audio.storage.AudioPathsCoroutine
import com.alibaba.fastjson.JSON
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.module.base.models.AudioData
import model.state.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.UUID

abstract class RecordViewModel(application: Application) :
    AndroidViewModel(application) {
    // app 是否已退到后台
    open var inBackground = false

    abstract val template: AudioCommunityTemplate
    /**
     * This value becomes the timer's limit in initRecording and is also written back into the
     * template.
     */
    open val duration: Long
        get() = template.durationMs
    abstract val outputPath: String

    lateinit var recorder: AudioRecorder
    lateinit var player: AudioMixer

    val timer = RecordTimer()
    val mutableState = MutableLiveData(RecordState2.NOT_STARTED)
    val state: LiveData<RecordState2> = mutableState
    protected val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    init {
        // 注册事件总线
        EventBus.getDefault().register(this)
    }

    /**
     * The isInitialized checks cover the case where initRecording never ran or returned early
     * because parsing gave no audio data.
     */
    override fun onCleared() {
        if (::player.isInitialized) {
            player.pause()
            player.stop()
            player.release()
        }
        if (::recorder.isInitialized) {
            recorder.stopRecording()
            val audioRecorder = recorder
            audioRecorder.recorder?.let {
                // Releases the AudioRecord and the two effects that PcmRecorder was built with,
                // then drops its file path.
                it.audioRecord.release()
                it.noiseSuppressor?.release()
                it.echoCanceler?.release()
                it.filePath = null
            }
            audioRecorder.listener = null
            // This replaces the AVAILABLE state that PrepareRecorderAction set.
            audioRecorder.state = AudioRecorder.RecorderState.INITIALIZE
        }
        EventBus.getDefault().unregister(this)
    }

    open fun initRecording() {
        // The path setup is posted to a worker and runs on IO without being awaited, so the rest
        // of initRecording continues at once.
        WorkerHelper.postSuspend {
            withContext(Dispatchers.IO) {
                AudioPathsCoroutine(getApplication())
            }
        }
        template.durationSec
        timer.maxDuration = duration
        template.duration = duration
        timer.updateElapsed(0L)
        mutableState.value = RecordState2.NOT_STARTED

        RecordStore.session = null
        RecordStore.audioData = null
        RecordStore.mixedAudioData = null
        RecordStore.captionList = null
        RecordStore.player?.release()
        RecordStore.player = null
        // Fresh LiveData objects replace the old ones, so observers still attached to the previous
        // instances get no further values.
        RecordStore.amplitude = MutableLiveData()
        RecordStore.progress = MutableLiveData()
        // The new session is keyed by the high 64 bits of a random UUID, and both AudioData
        // objects are parsed from its JSON strings.
        val session = AudioDataStore(UUID.randomUUID().mostSignificantBits)
        RecordStore.session = session
        RecordStore.audioData = JSON.parseObject(session.voiceDataJSONString, AudioData::class.java)
        RecordStore.mixedAudioData = JSON.parseObject(RecordStore.session!!.accompanimentDataJSONString, AudioData::class.java)
        // If the voice data parsed to null, the method returns here and leaves recorder and player
        // unassigned.
        recorder = AudioRecorder(getApplication(), RecordStore.audioData ?: return)
        recorder.listener = object : AudioRecorder.RecordProgressListener {
            override fun onProgress(progressMs: Long) {
                timer.updateElapsed(progressMs)
                // For example, with maxDuration 60000, a progress of 60000 ms sets the elapsed
                // time, sets limitReached and switches the state to TIME_UP.
                if (progressMs >= timer.maxDuration) {
                    mutableState.value = RecordState2.TIME_UP
                }
            }
        }
        player = AudioMixer(accompanimentData = RecordStore.mixedAudioData ?: return)
    }

    /**
     * Capture and playback stop at once. The PCM is saved on IO only when the recorder is
     * available, otherwise the voice filePath becomes null. The state is set after the save
     * finishes.
     */
    fun finishRecord(totalDurationMs: Long) {
        recorder.stopRecording()
        player.stop()
        viewModelScope.launch {
            val data = RecordStore.audioData
            if (data != null) {
                val file = if (recorder.isAvailable) {
                    recorder.recorder?.let { pcmRecorder ->
                        withContext(Dispatchers.IO) { SaveAudioTask(pcmRecorder).save() }
                    }
                } else {
                    null
                }
                data.filePath = file?.path
            }
            RecordStore.mixedAudioData?.filePath = outputPath
            RecordStore.audioData?.duration = totalDurationMs
            RecordStore.mixedAudioData?.duration = totalDurationMs
            mutableState.value = RecordState2.COMPOSING_FINISHED
        }
    }

    /**
     * 再录一次: capture and playback stop, the captured PCM is dropped, and the timer and state go
     * back to the start so the next take begins at 0.
     */
    fun rerecord() {
        recorder.stopRecording()
        player.stop()
        // Clearing chunks and totalBytes drops the captured audio but keeps the same capture
        // objects and file path for the next take.
        recorder.recorder?.let {
            it.chunks.clear()
            it.totalBytes = 0
        }
        timer.updateElapsed(0L)
        mutableState.value = RecordState2.NOT_STARTED
    }

    fun pauseRecord() {
        recorder.stopRecording()
        player.pause()
        mutableState.value = RecordState2.PAUSE
        // The pause click is built into an event carrying the template's id, type and tags.
        EventReporter.EventBuilder("TopicAudioRecordPauseClick")
            .put("template_id", template.templateId.toInt())
            .put("content_type", template.templateType)
            .put("tags", template.tagIds)
            .build()
    }

    @Subscribe
    // app 切换前后台时触发
    fun onForegroundBackgroundSwitchEvent(event: ToggleState) {
        if (event.enabled) {
            when (state.value) {
                RecordState2.RECORDING -> pauseRecord()
                RecordState2.COUNTING_DOWN -> mutableState.value = RecordState2.NOT_STARTED
                else -> {}
            }
            inBackground = true
            return
        }
        inBackground = false
    }
}
