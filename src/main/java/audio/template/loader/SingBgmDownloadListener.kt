/*
 * Download listener that forwards progress for a sing template's background music. When the
 * decoded file is ready, it completes the template and reports it.
 */
package audio.template.loader

import app.startup3.ComposeMusicCache
import download3.DownloadManager2
import download4.ProgressResult
import mobi.renvitec.community.audio.template.SingTemplate
import java.io.File

class SingBgmDownloadListener(
    val callback: (ProgressResult<SingTemplate>) -> Unit,
    val template: SingTemplate,
    val file: File, bgmResourceUrl: String,
) : DownloadManager2.DownloadListener {
    val progressResult = ProgressResult<SingTemplate>(0, 100, null)
    override fun onFileReady(file: File, l: Long, ) {

        progressResult.progress = progressResult.total
        progressResult.result = template
        template.localPCMFile = file
        // Lyrics are read from the cache using the constructor's source file, not the ready file
        // passed in; that ready file becomes localPCMFile instead.
        val data = ComposeMusicCache.loadComposeMusic(this.file)
        template.lyrics = data?.lyrics
        template.lyricsRoman = data?.lyricsRoman
        callback(progressResult)
        
    }

    override fun onProgress(path: String?, progress: Int, size: Int) {
        // Progress and total are replaced with the reported values, so the initial total of 100
        // only holds until the first update.
        progressResult.progress = progress.toLong()
        progressResult.total = size.toLong()
        callback(progressResult)
    }
}
