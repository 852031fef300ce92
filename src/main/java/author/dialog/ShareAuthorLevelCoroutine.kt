/*
 * Turns the author-level dialog into a shareable image and opens an image share panel for it. It
 * captures view and root as bitmaps and writes each to a file on the IO dispatcher. Back on the
 * main thread, it either shows a failure toast or builds the panel's argument Bundle and adds the
 * panel to the dialog's parent fragment manager. The dialog screenshot is required; the background
 * screenshot is optional.
 */
package author.dialog

import android.os.Bundle
import android.view.View
import app.buffer.CollectionUtils2
import app.dialog4.saveBitmap
import app.dialog4.captureView
import app.share3.ShareScene
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import share.model.ShareContent2
import share.ui.ImageSharePanelFragment

/**
 * 分享作者升级弹窗
 */
internal suspend fun shareAuthorLevelCoroutine(view: View, root: View?, dialog: AuthorLevelDialog) {
    //生成截图
    val dialogFile = kotlin.runCatching {
        // runCatching turns any exception from capturing or saving into null, the same result as
        // captureView returning null.
        captureView(view)?.let {
            // The file is named after the current time in milliseconds.
            val fileName = System.currentTimeMillis().toString()
            //生成截图
            withContext(Dispatchers.IO) { saveBitmap(view, it, fileName) }
        }
    }.getOrNull()

    // A null root, a null capture or a thrown exception all give null here, which only drops
    // PARAM_BACKGROUND_IMAGE below.
    val backgroundFile = kotlin.runCatching {
        root?.let {
            captureView(root)?.let {
                val fileName = System.currentTimeMillis().toString()
                //生成截图
                withContext(Dispatchers.IO) { saveBitmap(root, it, fileName) }
            }
        }
    }.getOrNull()
    // Without the main screenshot there is nothing to share, so a toast is shown and no panel
    // opens.
    if (dialogFile == null) {
        withContext(Dispatchers.Main) {
            ToastCompat.createShortRes(R.string.ajq).show()
        }
        return
    } else {
        withContext(Dispatchers.Main) {
            val imagePath = dialogFile.absolutePath
            val backgroundPath = backgroundFile?.absolutePath
            val imageSharePanelFragment = ImageSharePanelFragment()
            val args = Bundle()
            args.putSerializable("PARAM_SHARE_SCENE", ShareScene.createSceneWithDefaultName("作者升级弹窗"))
            val content = ShareContent2()
            content.imageUrl = imagePath
            content.businessId = null
            args.putSerializable("PARAM_SHARE_CONTENT", content)
            if (backgroundPath != null) {
                args.putString("PARAM_BACKGROUND_IMAGE", backgroundPath)
            }
            imageSharePanelFragment.arguments = args
            if (CollectionUtils2.isNotEmpty(null as Collection<*>?)) {
                imageSharePanelFragment.secondaryItems = null
            }
            // parentFragmentManager throws IllegalStateException if the dialog is no longer
            // attached when this runs. The panel is added alongside the dialog under the tag
            // share_fragment rather than replacing it.
            dialog.parentFragmentManager.beginTransaction().add(
                imageSharePanelFragment,
                "share_fragment"
            ).commit()

        }


    }
}
