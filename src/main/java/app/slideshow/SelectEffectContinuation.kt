/*
 * Attaches an effect's downloaded file to the item, then updates the selection on the main thread.
 * A small class wraps that suspend body so it can be launched as a coroutine block.
 */
package app.slideshow

import download4.FileDownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.community.audio.resource.ImageEffect

internal suspend fun EffectEditorViewModel.selectEffectContinuation(item: ImageEffect, i: Int) {
    // Set to null when the effect has no URL, which replaces any earlier file.
    item.localFile = item.effectFileUrl?.let { FileDownloadManager.downloadToFile(it, null) }
    withContext(Dispatchers.Main) {
        updateSelection(pictureSelection, pictureIndex, i)
    }
}

/**
 * selectEffectContinuation as a coroutine body, for callers that launch it and keep the job.
 */
class SelectEffectContinuation(
    private val item: ImageEffect,
    private val viewModel: EffectEditorViewModel,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectEffectContinuation(item, position)
    }
}
