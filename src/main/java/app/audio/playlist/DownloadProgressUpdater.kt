/*
 * Applies URL-keyed download progress to the sound effects of one row. Each item whose url is in
 * the map gets its progress result and a derived state: Empty on failure, Normal when complete,
 * Downloading otherwise. Only that item's position in the row's adapter is refreshed.
 */
package app.audio.playlist

import download4.ProgressResult
import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity

class DownloadProgressUpdater(
    private val models: List<AudioSoundEffectEntity.Data>,
    private val rowViewHolder: SoundEffectDialog.SectionAdapter.RowViewHolder,
) : (Map<String, ProgressResult<String>>) -> Unit {

    override fun invoke(countUpdateWithPath: Map<String, ProgressResult<String>>) {
        models.forEach { data ->
            if (countUpdateWithPath.containsKey(data.url.orEmpty())) {
                data.progressResult = countUpdateWithPath[data.url.orEmpty()]
                // Failure is tested before completion, so a result reporting both counts as
                // failed.
                if (data.progressResult?.isFailed() == true) {
                    data.itemState = AudioSoundEffectEntity.ItemState.Empty
                } else if (data.progressResult?.isComplete() == true) {
                    data.itemState = AudioSoundEffectEntity.ItemState.Normal
                } else {
                    data.itemState = AudioSoundEffectEntity.ItemState.Downloading
                }
                rowViewHolder.soundEffectAdapter.notifyItemChanged(models.indexOf(data))
            }
        }
    }
}
