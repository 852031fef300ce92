/*
 * Feeds the recorder from ReaderTextUtils.singTemplate. Its title becomes the message, and its
 * local PCM file gives the output path and the length for duration. Fallbacks apply when the
 * template is absent.
 */
package audio.community

import app.reader.ReaderTextUtils
import android.app.Application
import app.audio.effect.RecordViewModel
import app.util2.AudioUtils
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.community.audio.template.SingTemplate

class SingViewModel(application: Application) : RecordViewModel(application) {

    override fun initRecording() {
        super.initRecording()
        val tempTitle = ReaderTextUtils.singTemplate?.title ?: ""
        mutableMessage.value = tempTitle
    }

    override val outputPath: String
        get() {
        return ReaderTextUtils.singTemplate?.localPCMFile?.path ?: ""
    }

    override val duration: Long
        get() {
        // A missing template or file gives size 0, and File.length() also returns 0 for a file
        // that doesn't exist.
        val size = ReaderTextUtils.singTemplate?.localPCMFile?.length() ?: 0L
        return AudioUtils.getDurationMs(
            size, 16000, 2, AudioUtils.getChannelCount(12)
        )
    }

    override val template: AudioCommunityTemplate
        get() {
        return ReaderTextUtils.singTemplate ?: SingTemplate()
    }
}
