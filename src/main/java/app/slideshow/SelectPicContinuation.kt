/*
 * Unless the group is pending, makes sure each picture in it has a local file, then selects it on
 * the main thread. Files already on disk are reused. If some are still missing, the chosen row is
 * shown as loading and the rest are downloaded first.
 */
package app.slideshow

import android.net.Uri
import download4.FileDownloadManager
import app.mine.items.ItemState
import app.mine.items.PickerItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EffectEditorViewModel.selectPicContinuation(
    imageSeriesItem: EffectEditorViewModel.PictureGroup,
    imageSeries: List<PickerItem>,
    selectedIndex: Ref.IntRef
) {
    // Pending groups skip the disk lookup.
    if (!imageSeriesItem.pending) {
        imageSeriesItem.apply {
            list
                .filter { it.localUri == null }
                .forEach { it.localUri = it.url?.let { FileDownloadManager.findExistingFile(it, null) }?.let { Uri.fromFile(it) } }
        }
    }

    // Pending or fully resolved groups are selected at once, with no loading state.
    if (imageSeriesItem.pending || imageSeriesItem.list.all { it.localUri != null }) {
        withContext(Dispatchers.Main) {
            updateSelection(pictureItems, effectIndex, selectedIndex.element)
        }
        return
    }

    // Show the selected item as loading while the missing pictures are downloaded
    imageSeries.forEachIndexed { index, pickerItem ->
        pickerItem.state = if (index == selectedIndex.element) ItemState.Loading else ItemState.Normal
    }
    pictureItems.postValue(imageSeries)

    // Downloads run one after another, so three missing pictures mean three sequential calls.
    imageSeriesItem.list
        .filter { it.localUri == null }
        .forEach { withContext(Dispatchers.IO) { it.download() } }

    withContext(Dispatchers.Main) {
        updateSelection(pictureItems, effectIndex, selectedIndex.element)
    }
}
