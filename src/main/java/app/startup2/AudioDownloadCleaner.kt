/*
 * Deletes all audio downloads and their stored data through the audio download service's ExoPlayer
 * DownloadManager; initDownloadManager runs with the application context before downloadManager is
 * read.
 */
package app.startup2

import app.util2.AppHelper
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import renvitec.mobi.mgtdownloader.audio.AudioDownloadService

object AudioDownloadCleaner : () -> Unit {
    override fun invoke() {
        val databaseProvider: DatabaseProvider = AudioDownloadService.databaseProvider
        AudioDownloadService.initDownloadManager(AppHelper.getContext())
        val manager: DownloadManager = AudioDownloadService.downloadManager
        manager.removeAllDownloads()
    }
}
