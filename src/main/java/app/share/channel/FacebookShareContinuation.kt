/*
 * Shares a link to Facebook through the SDK's share dialog as a suspending step for a
 * FacebookShareChannel. It first lets the channel update the content from remote data and appends
 * the facebook channel to it. It then builds link content from the URL, with an optional hashtag
 * that may get a suffix. Results flow from the result-host fragment through a CallbackManager to
 * the ShareListener.
 */
package app.share.channel

import android.net.Uri
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import belnotra.BasePageActivity
import app.fiction.reader.AppUtils
import app.share.listener.ShareListener
import share4.getFacebookTopic
import share5.ShareHelper
import mobi.renvitec.share.models.ShareContent

suspend fun FacebookShareContinuation(
    channel: FacebookShareChannel,
    shareContent: ShareContent,
    activity: BasePageActivity,
    shareListener: ShareListener
) {
    // This runs before url and topic are read below, so any changes it makes to shareContent show
    // up in the dialog.
    channel.updateContentFromRemote(shareContent)
    ShareHelper.appendShareChannel(shareContent, "facebook")
    val uri: Uri = Uri.parse(shareContent.url)
    val builder = ShareLinkContent.Builder()
    builder.setContentUrl(uri)

    val topic = getFacebookTopic(shareContent, shareContent.content)
    // A null topic becomes the string "null" here, but the isNullOrEmpty check below keeps it from
    // ever being used as a hashtag.
    var tag = topic.toString()
    val suffix = shareTagSuffix()
    // For example, tag "#Novel" with suffix "#Read" becomes "#Novel #Read". The step is skipped
    // when the tag already contains the suffix or when the suffix is null or empty.
    if (tag.length > 0 && !suffix.isNullOrEmpty()) {
        if (!tag.contains(suffix)) {
            tag = "$tag $suffix"
        }
    }

    if (!topic.isNullOrEmpty()) {
        val hashtag: ShareHashtag = ShareHashtag.Builder().setHashtag(tag).build()
        builder.setShareHashtag(hashtag)
    }
    val linkContent: ShareLinkContent = builder.build()
    // With no result host, the function returns without notifying the listener.
    val fragment = AppUtils.getResultHost(activity) ?: return
    val dialog: ShareDialog = if (fragment is Fragment) ShareDialog(fragment) else ShareDialog(fragment as android.app.Fragment)
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
    // Activity results are forwarded to the CallbackManager so that the callback below fires.
    fragment.setResultListener { requestCode, resultCode, data ->
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
    dialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
        override fun onCancel() { shareListener.onShareCancel("facebook") }
        override fun onError(error: FacebookException) { shareListener.onShareFail("facebook", error.localizedMessage) }
        override fun onSuccess(result: Sharer.Result) { shareListener.onShareSuccess("facebook", result) }
    })
    dialog.show(linkContent)
}
