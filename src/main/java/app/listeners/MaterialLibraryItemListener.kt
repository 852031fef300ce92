/*
 * Handles clicks on material pictures. A plain click records the item as the activity's selection
 * and refreshes the selection view. The select button opens the preview screen with that item
 * attached as an extra.
 */
package app.listeners

import android.content.Intent
import app.contribution.ImageListResponse.ImageItem
import app.ui3.MaterialPictureAdapter
import renvitec.mobi.contribution.acitvity.MaterialLibraryActivity
import renvitec.mobi.contribution.acitvity.MaterialLibraryPreviewActivity

class MaterialLibraryItemListener(private val activity: MaterialLibraryActivity) :
    MaterialPictureAdapter.MaterialPictureListener {
    override fun onItemClick(item: ImageItem) {
        // The item is stored before the selection view is refreshed.
        activity.selectedImage = item
        activity.updateSelection()
    }

    override fun onSelectClick(item: ImageItem) {
        val intent = Intent(activity, MaterialLibraryPreviewActivity::class.java).let {
            it.putExtra(
                "MATERIAL_LIBRARY_PREVIEW_CURRENT_MATERIAL_LIBRARY_KEY",
                item
            )
            it
        }
        // The preview's result comes back to the activity under request code 8002.
        activity.startActivityForResult(intent, 8002)
    }
}
