/*
 * Captures this view, saves it to a timestamped file and opens an image share panel fragment over
 * the activity's content. Before that, a non-empty inline Base64 image in the share content is
 * decoded into a temp file in the app cache, and that file's path replaces the Base64 text as the
 * image URL. Server channel ids are matched against ShareChannel to build the share scene, and the
 * share content's fields are copied into a ShareContent2 for the panel.
 */
package share5

import belnotra.BasePageActivity
import android.util.Base64
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialog4.saveBitmap
import app.dialog4.captureView
import app.share3.ShareChannel
import app.share3.ShareScene
import app.share3.ShareType
import app.util2.AppHelper
import share.model.ShareContent2
import mobi.renvitec.share.models.ShareContent
import share.ui.ImageSharePanelFragment
import java.io.File
import java.io.FileOutputStream

suspend fun View.showImageSharePanel(shareContent: ShareContent, channels: List<String>, baseActivity: BasePageActivity) {
    val bitmap = this.captureView()
    val file = bitmap?.let {
        // Named by the capture time: saveBitmap returns an existing file of the same name as is.
        val fileName = System.currentTimeMillis().toString()
        withContext(Dispatchers.IO) { saveBitmap(this@showImageSharePanel, bitmap, fileName) }
    }
    // Nothing opens if capture or save yielded no file.
    if (file == null) return
    try {
        shareContent.imgBase64?.also {
            // An empty string is left untouched, while a non-empty one is cleared once decoded.
            if (it.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    val imgFile = File.createTempFile("image", null, AppHelper.getContext().cacheDir)
                    var result = shareContent.imgBase64!!
                    // drop a data-URI prefix ending in "base64," if present
                    val indexOfBase64 = result.indexOf("base64,")
                    // Example: for "data:image/png;base64,AAAA" the index is 15, and substring(22)
                    // leaves "AAAA", since 7 is the length of "base64,". An index of 0 keeps the
                    // whole string.
                    if (indexOfBase64 > 0) {
                        result = result.substring(indexOfBase64 + 7)
                    }
                    // Flag 0 is Base64.DEFAULT. Malformed input throws, the catch below logs it,
                    // imgBase64 and imgUrl keep their old values, and the panel still opens.
                    FileOutputStream(imgFile).use { outputStream ->
                        outputStream.write(Base64.decode(result, 0))
                    }
                    shareContent.imgBase64 = null
                    shareContent.imgUrl = imgFile.absolutePath
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A null sceneName becomes an empty name.
    val scene = ShareScene(
        shareContent.sceneName ?: "", ShareType.IMAGE,
        channels?.let { serverChannels ->
            val list = ArrayList<ShareChannel>()
            // Each server id is checked against every ShareChannel, so the list keeps the server's
            // order, a repeated id appears twice, unknown ids are dropped, and an empty list gives
            // no channels.
            for (value in serverChannels) {
                for (channel in ShareChannel.values()) {
                    if (channel.channelId == value) {
                        list.add(channel)
                    }
                }
            }
            list
        } ?: ShareType.defaultImageChannels
    )

    // Reads imgUrl after the Base64 step, so it holds the decoded temp file's path whenever one
    // was written.
    val content2 = ShareContent2().apply {
        this.imageUrl = shareContent.imgUrl
        this.clickUrl = shareContent.url
        this.content = shareContent.content
        this.topicId = shareContent.topicID
        this.topicName = shareContent.topicName
        this.extraData = shareContent.extraData
        this.businessId = shareContent.businessId
    }

    // The screenshot path is passed apart from imageUrl, which may point to the decoded image
    // instead.
    val imageSharePanelFragment = ImageSharePanelFragment.newInstance(scene, content2, file.absolutePath)
    val tag = "share"
    // An attached fragment tagged "share" stops a second panel from being added.
    baseActivity.supportFragmentManager.findFragmentByTag(tag) ?: baseActivity.supportFragmentManager.beginTransaction().also { fragmentTransaction ->
        fragmentTransaction.add(android.R.id.content, imageSharePanelFragment, tag)
        fragmentTransaction.commit()
    }
}
