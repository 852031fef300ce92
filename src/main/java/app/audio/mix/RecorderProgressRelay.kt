/*
 * Forwards each recorded duration to the recorder's listener and yields Unit when none is set.
 */
package app.audio.mix

import app.audio5.AudioRecorder as BaseAudioRecorder

/**
 * 回调进度
 */
class RecorderProgressRelay(private val recorder: AudioRecorder) : BaseAudioRecorder.DurationListener {
    override fun onDuration(duration: Long) = recorder.listener?.onProgress(duration) ?: Unit
}
