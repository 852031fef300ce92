/*
 * A picture tab of the effect picker. Position 0 opens a gallery for up to nine images, and any
 * other position picks an existing picture group from the shared view model. Gallery results come
 * back in onActivityResult under request code 188. There the picked files become a local
 * PictureGroup stored as pendingGroup, and the picture list is refreshed. Both loading paths
 * cancel any running downloadJob first, so only the latest load keeps going.
 */
package app.mine.items

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.slideshow.EffectEditorViewModel.PictureGroup
import app.slideshow.EffectEditorViewModel.PictureItem
import app.slideshow.selectPicContinuation
import kotlin.jvm.internal.Ref
import app.util2.AppHelper
import kotlinx.coroutines.Dispatchers

class PicturePickFragment : EffectPickerFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Loading-state observation from the base class is switched off for this tab.
     */
    override fun observeLoadingState() {}

    override val items: LiveData<List<PickerItem>>
        get() = viewModel.pictureItems

    override fun selectItem(position: Int, item: PickerItem) {
        when (position) {
            // Request code 188 must match the one checked in onActivityResult, or the picked
            // images are never handled.
            0 -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isGif(false)
                .enableCrop(false)
                .showCropGrid(false)
                .compress(false)
                .rotateEnabled(false)
                .maxSelectNum(9)
                .forResult(188)
            else -> {
                // An item without a tag cannot be matched to a group, so the tap is ignored.
                val itemTag = item.tag ?: return
                val viewModel = this.viewModel
                val items = viewModel.pictureItems.value ?: return
                // The copied list is built before the launch, so selectPicContinuation gets the items as
                // they were at tap time.
                val itemCopy = items.map { it.copy() }
                val groups = viewModel.getAllGroups()
                // Groups are matched by their item's tag. When no group matches, the tap ends with
                // no effect.
                val groupIndex = groups.indexOfFirst { group -> group.item.tag == itemTag }
                if (groupIndex < 0) {
                    return
                }
                val group = groups.getOrNull(groupIndex) ?: return
                // i is the group's index plus one, so the third group (index 2) gives 3; that is
                // the value compared with effectIndex.
                val i = groupIndex + 1
                // Tapping the group already at effectIndex just reapplies the selection and starts
                // no new load.
                if (i == viewModel.effectIndex.value) {
                    viewModel.applySelection()
                } else {
                    // The previous load is cancelled so only the latest tap's selectPicContinuation keeps
                    // running.
                    viewModel.downloadJob?.cancel()
                    viewModel.downloadJob =
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.selectPicContinuation(
                                group,
                                itemCopy,
                                Ref.IntRef().apply { element = i }
                            )
                        }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a pick the user cancelled is ignored.
        if (requestCode == 188 && resultCode == -1) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNotEmpty()) {
                val viewModel = this.viewModel
                viewModel.downloadJob?.cancel()
                val items =
                    selectList.map { media ->
                        val path = media.realPath
                        val uri = Uri.parse("file://$path")
                        PictureItem(null, uri)
                    }
                // The first picked image is the cover; the list is non-empty here, so items[0]
                // exists, and Uri.EMPTY is used only when its localUri is null.
                val coverUrl = items[0].localUri ?: Uri.EMPTY
                val title = AppHelper.getString3(R.string.ag)
                val count = items.size
                val picItem = PickerItem(coverUrl, title, count, tag = "local")
                // The local group, tagged "local", is stored before refreshPictures and
                // updateSelection run, and the selection is then moved to index 1.
                viewModel.pendingGroup = PictureGroup(items, picItem, true, -1L)
                viewModel.refreshPictures()
                viewModel.updateSelection(viewModel.pictureItems, viewModel.effectIndex, 1)
            }
        }
    }
}
