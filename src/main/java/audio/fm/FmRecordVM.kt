/*
 * Recording view model for FM mode that titles the session from the shared template and fetches
 * its default background music on a worker. outputPath then exposes the path of the downloaded
 * file.
 */
package audio.fm

import android.app.Application
import download4.FileDownloadManager
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.community.audio.template.FmTemplate
import app.reader.ReaderTextUtils
import app.audio.effect.RecordViewModel
import handler.WorkerHelper

class FmRecordVM(application: Application) : RecordViewModel(application) {

    var bgmPath = ""

    override val template: AudioCommunityTemplate
        get() {
        return ReaderTextUtils.template ?: FmTemplate()
    }

    override fun initRecording() {
        super.initRecording()

        mutableMessage.setValue(ReaderTextUtils.template?.title ?: "")

        // Downloads the default background music and keeps its local path
        WorkerHelper.postSuspend {
            bgmPath =
                FileDownloadManager.downloadToFile(
                    ReaderTextUtils.template?.defaultBgmUrl ?: "",
                    null
                )
                    ?.path ?: ""
        }
    }

    /**
     * Stays empty until the background download finishes, and also when the template, its URL or
     * the download yields nothing.
     */
    override val outputPath: String
        get() {
        return bgmPath
    }
}
