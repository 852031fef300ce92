/*
 * Drives a recording session. initRecording first runs the base setup. It then attaches a progress
 * listener that, on each recorder tick, updates the timer, publishes the caption and the active
 * dialogue to LiveData, and raises TIME_UP once the template duration is reached. A worker task
 * downloads the template's background music into audioPath and decodes each dialogue's audio into
 * RecordStore.captionList. It builds the mixing player only when RecordStore.mixedAudioData is
 * already set.
 */
package app.quotation.ui

import android.app.Application
import android.text.TextUtils
import app.reader.ReaderTextUtils
import androidx.lifecycle.MutableLiveData
import download4.FileDownloadManager
import app.audio.effect.RecordState2
import app.audio.effect.RecordStore
import app.audio.effect.RecordViewModel
import handler.WorkerHelper
import app.audio.mix.AudioMixer
import app.audio.mix.AudioRecorder
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.community.audio.template.StoryTemplate
import mobi.renvitec.module.base.models.CaptionAudioData
import app.util2.AudioUtils
import java.io.File

/**
 * Records a voice track over the current story template, while captions and dialogue follow the
 * recording time. ReaderTextUtils.storyTemplate supplies the template and its scenes.
 */
class QuotationRecordViewModel(application: Application) : RecordViewModel(application) {
    /**
     * Caption active at the latest progress time, or an empty string when findCaption finds none.
     */
    val captionText = MutableLiveData<String>()

    /**
     * Null when the scene has no dialogues, or when it has two or more and none has started yet; a
     * single dialogue that hasn't started gives a model with both items null instead.
     */
    val currentDialogue = MutableLiveData<DialogDisplayModel>()

    /**
     * Returned as outputPath. It becomes the downloaded music file's path once the worker task
     * finishes, and stays empty if the download returns null.
     */
    var audioPath = ""

    override val outputPath: String get() = audioPath

    /**
     * If ReaderTextUtils.storyTemplate is null, a default StoryTemplate is used. Its durationMs then sets when TIME_UP
     * fires.
     */
    override val template: AudioCommunityTemplate get() = ReaderTextUtils.storyTemplate ?: StoryTemplate()

    override fun initRecording() {
        super.initRecording()
        // LiveData.setValue only accepts calls on the main thread, so every setValue here needs
        // this callback to arrive there.
        recorder.listener = object : AudioRecorder.RecordProgressListener {
            override fun onProgress(timeMs: Long) {
                timer.updateElapsed(timeMs)

                captionText.setValue(StoryTemplate.findCaption(ReaderTextUtils.storyTemplate?.dialogueScenes, timeMs) ?: "")

                val scene = StoryTemplate.findScene(ReaderTextUtils.storyTemplate?.dialogueScenes, timeMs)
                val dialogues = scene?.dialogues

                // Take starts of 0, 2000 and 5000. At 3000 the second item is shown with the third
                // as next. At 2000 the first wins, because the upper bound is inclusive and the
                // loop breaks. At 6000 only the last matches, so it is shown with no next.
                var showDialogue: DialogDisplayModel? = null
                if (dialogues != null && dialogues.isNotEmpty()) {
                    if (dialogues.size == 1) {
                        val item = dialogues[0]
                        //只有一条对话，到达开始时间后开始显示
                        showDialogue = if (item.getStartTime() + 0 <= timeMs) {
                            DialogDisplayModel(
                                item, null, true
                            )
                        } else {
                            DialogDisplayModel(
                                null, null, true
                            )
                        }
                    } else {
                        for (i in dialogues.indices) {
                            val item = dialogues[i]
                            if (i == dialogues.size - 1) {
                                if (item.getStartTime() + 0 <= timeMs) {
                                    showDialogue = DialogDisplayModel(item, null, false)
                                    break
                                }
                            } else {
                                val startTime = item.getStartTime()
                                //找到了在开始第二个人的对话之前的开始时间是这一条的文案
                                if (timeMs <= dialogues[i + 1].getStartTime() && startTime <= timeMs) {
                                    showDialogue = DialogDisplayModel(
                                        item, dialogues[i + 1], false
                                    )
                                    break
                                }
                            }
                        }
                    }
                }
                currentDialogue.setValue(showDialogue)

                // The check runs on every tick, so TIME_UP is set again on each callback past the
                // limit, not just once.
                if (timeMs >= template.durationMs) {
                    mutableState.setValue(RecordState2.TIME_UP)
                }
            }
        }

        WorkerHelper.postSuspend {
            val bgmUrl = ReaderTextUtils.storyTemplate?.defaultBgmUrl ?: ""

            val audioUrlFile = FileDownloadManager.downloadToFile(bgmUrl, null)
            audioPath = audioUrlFile?.path ?: ""

            val dialogueScenes = ReaderTextUtils.storyTemplate?.dialogueScenes
            // The list is built fresh and then replaces RecordStore.captionList rather than adding
            // to it.
            val captionList = mutableListOf<CaptionAudioData>()
            for (dialogueScene in dialogueScenes ?: emptyList()) {
                // A scene with null dialogues is skipped, and later scenes still add their
                // captions.
                val dialogues = dialogueScene.dialogues ?: continue
                dialogues.forEachIndexed { index, item ->
                    if (TextUtils.isEmpty(item.audioUrl)) {
                        return@forEachIndexed
                    }
                    item.audioUrl
                    FileDownloadManager.findExistingFile(item.audioUrl!!, null).toString()

                    // An item is skipped, without affecting the rest of the scene, when
                    // findExistingFile returns null or the PCM decode returns null.
                    val localFile = FileDownloadManager.findExistingFile(item.audioUrl!!, null)
                        ?: return@forEachIndexed
                    val pcmLocalPath = AudioUtils.decodeToPcm(localFile.path)
                    if (pcmLocalPath == null) {
                        return@forEachIndexed
                    }

                    //push to caption list
                    val pcmFile = File(pcmLocalPath)
                    var caption = CaptionAudioData()
                    caption.filePath = pcmFile.path
                    caption.startTime = item.getStartTime()
                    // Duration is derived from the PCM file's byte length and the fixed arguments
                    // passed here, not read from the source audio.
                    caption.duration = AudioUtils.getDurationMs(
                        pcmFile.length(), 16000, 2, AudioUtils.getChannelCount(12)
                    )
                    caption.defaultVolume = 1.0f
                    captionList.add(caption)
                }
            }
            RecordStore.captionList = captionList

            // The player is created only when mixedAudioData was stored beforehand; otherwise
            // player keeps its previous value.
            val mixAudio = RecordStore.mixedAudioData
            mixAudio?.let {
                val processAudio = RecordStore.captionList
                player = AudioMixer(null, mixAudio, processAudio)
            }
        }
    }
}
