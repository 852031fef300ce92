/*
 * Builds the board from a result's effect and picture files already on disk and posts it, which
 * works from any thread.
 */
package app.slideshow

import android.net.Uri
import download4.FileDownloadManager
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel
import app.slideshow.template.TemplateJsonParser

internal suspend fun EffectPlayerViewModel.updateDrawingBoardContinuation(result: ValroDexDetailResultModel) {
    val effectFile = result.imageEffect?.effectFileUrl?.let { FileDownloadManager.findExistingFile(it, null) }
    val pictureFiles = result.imageSeries?.mapNotNull {
        FileDownloadManager.findExistingFile(it, null)
    }
    // If no picture is on disk, nothing is posted; a missing effect file is passed as null.
    if (pictureFiles.isNullOrEmpty()) {
        return
    }
    val picturesUri = pictureFiles.map { Uri.fromFile(it) }
    drawingBoard.postValue(TemplateJsonParser.loadFromTemplate(effectFile, picturesUri, durationMs))
}
