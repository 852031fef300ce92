package app.slideshow

import download4.FileDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.community.audio.resource.ImageEffect

internal suspend fun EffectEditorViewModel.selectEffectContinuation(item: ImageEffect, i: Int) {
    // localFile becomes null when there is no effectFileUrl; the selection updates only after the
    // download returns.
    item.localFile = item.effectFileUrl?.let { FileDownloadManager.downloadToFile(it, null) }
    withContext(Dispatchers.Main) {
        updateSelection(pictureSelection, pictureIndex, i)
    }
}
