/*
 * Shares a ShareContent link to Facebook through the Facebook SDK share dialog. share first finds
 * the hosting BasePageActivity. It then runs a coroutine that calls updateContentFromRemote and
 * builds the link content only after that call, so the quote carries any remote text.
 * updateContentFromRemote changes the passed content in place.
 */
package app.share.channel

import belnotra.BasePageActivity
import android.content.Context
import android.net.Uri
import app.fiction.reader.AppUtils
import app.share.listener.ShareListener
import share4.ShareHelper
import share4.SharePlatform
import share4.ShareScene
import app.splitinstall.SplitUtils
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.share.models.ShareContent

class FacebookShareChannel : ShareChannel<ShareContent>() {
    override fun share(context: Context, content: ShareContent, shareListener: ShareListener) {
        EventReporter.reportButtonClick("share-facebook", null)
        // The dialog needs a BasePageActivity; any other context, or none found, ends with onError
        // and no dialog.
        val activity = SplitUtils.findActivity(context) as? BasePageActivity
        if (activity == null) {
            shareListener.onError("facebook", "invalid context")
            return
        }

        AppUtils.lifecycleFlow(activity).launch {
            updateContentFromRemote(content)
            ShareDialog(activity).show(
                ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(content.url))
                    .setQuote(content.content)
                    .build()
            )
            // Success is reported as soon as the dialog has been shown, not when the user finishes
            // posting.
            shareListener.onSuccess("facebook", null)
        }
    }

    suspend fun updateContentFromRemote(content: ShareContent) {
        val customData = content.customDataMap
        val contentId = customData?.get("content_id") as? Int
        // A scene int that is no ShareScene ordinal counts as missing.
        val scene = (content.customDataMap?.get("scene") as? Int)?.run { ShareScene.values().getOrNull(this) }
        // Both keys must hold Ints, or the content keeps its own text.
        if (scene == null || contentId == null) return
        val shareContent = ShareHelper.requestShareContent(contentId, scene, SharePlatform.Facebook)
        if (shareContent != null) {
            content.content = shareContent
        }
    }

    override fun getContentClass(): Class<ShareContent> {
        return ShareContent::class.java
    }
}
