/*
 * Captures the level card dialog's view, saves that capture to a file on the IO dispatcher, then
 * captures the share layout and hides it. Both file paths go into the arguments of a
 * ShareDialogFragment added to the dialog. An observer on that fragment restores the dialog's
 * pages once it is destroyed.
 */
package mobi.renvitec.translator.views

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.dialog4.saveBitmap
import app.dialog4.captureView
import app.dialog4.captureViewWithLayout
import app.share.ShareDialogFragment
import app.share.ShareScreenType
import app.translator.levelcard.TranslatorLevelCardDialog
import app.strings.PathUtils
import com.toon.novel.ease.R
import mobi.renvitec.share.models.ShareContent
import java.io.File

suspend fun TranslatorLevelCardDialog.shareTranslatorLevelCard() {
    val shareLay = binding.shareLay
    delay(1000)
    // After the one-second wait, returns without sharing if the dialog no longer has a view.
    val rootView = view ?: return
    var sharePicture: File? = null
    captureView(rootView)
        ?.let {
            val originalTempPicturePath = PathUtils.buildFileName(StringBuilder(), "")
            sharePicture = withContext(Dispatchers.IO) {
                saveBitmap(
                    rootView, it, originalTempPicturePath
                )
            }
        }
    // Runs only when both the capture and the save produced a file; a null capture of the share
    // layout ends the function here.
    sharePicture?.run {
        val shareViewScreenshot =
            captureViewWithLayout(shareLay.root) ?: return
        // Hidden only after its capture has been taken.
        shareLay.root.visibility = View.GONE
        val originalTempUri: String = shareViewScreenshot.absolutePath
        val shareLevel: String = sharePicture!!.absolutePath
        val data = ShareContent()
        data.imgUrl = originalTempUri
        data.imgUrlFromFile = originalTempUri
        data.hideTopicChoose = true
        val fragment = ShareDialogFragment()
        val bundle = Bundle()
        // "content" carries the share-layout capture, while "screenshot" carries the saved
        // full-view file.
        bundle.putSerializable("content", data)
        bundle.putString("screenshot", shareLevel)
        bundle.putInt("type", ShareScreenType.TranslatorLevelCard.ordinal)
        fragment.arguments = bundle
        childFragmentManager.beginTransaction()
            .add(R.id.c27, fragment, "share_fragment")
            .commit()
        fragment.lifecycle.addObserver(ShareLevelCardObserver(this@shareTranslatorLevelCard))
    }
}
