/*
 * Shares content to the Twitter app through an ACTION_SEND chooser. In a GlobalScope coroutine it
 * builds the post text: one hashtag, taken from the topic name or the build flavour, and then the
 * shareTagSuffix, each added only if the text lacks it. updateContentFromRemote then appends a
 * remote scene topic and the content URL. Text-only shares open the chooser at once. Otherwise the
 * image, optionally padded to a square, is saved to the gallery and attached as a FileProvider
 * stream. The text must already be on the intent, since updateContentFromRemote reads EXTRA_TEXT
 * back.
 */
package app.share.channel

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.lifecycle.MiscUtils
import app.diagnostics2.safeLaunch
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import share4.SharePlatform
import share4.getSceneTopic
import app.util2.AppHelper
import app.util2.ImageLoader
import kotlinx.coroutines.GlobalScope
import mobi.renvitec.share.models.ShareContent

class TwitterShareChannel : ShareChannel<ShareContent>() {

    override fun getContentClass(): Class<ShareContent> = ShareContent::class.java

    override fun share(context: Context, content: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-twitter", content.customDataMap)
        GlobalScope.safeLaunch {
            val topicName = content.topicName
            // The topic name wins over flavour: topicName "Fantasy" always yields "#Fantasy".
            // Without a topic, the checks run in order ad-enabled, then dev, then the default tag.
            val groupSuffixTag = if (!topicName.isNullOrEmpty()) {
                "#${content.topicName}"
            } else if (AppHelper.isAdEnabled()) {
                "#comicverse"
            } else if (AppHelper.isDevBuild()) {
                "#storyverse"
            } else {
                AppHelper.isOfficialBuild()
                "#pageverse"
            }
            var shareText = content.content ?: ""
            // Empty text stays empty here, so hashtags are never added on their own. "Read this"
            // becomes "Read this #Fantasy", and text already containing the tag is left as is.
            if (shareText.isNotEmpty()) {
                if (!shareText.contains(groupSuffixTag)) {
                    shareText = "$shareText $groupSuffixTag"
                }
            }
            val suffix = shareTagSuffix()
            if (shareText.isNotEmpty() && !suffix.isNullOrEmpty()) {
                if (!shareText.contains(suffix)) {
                    shareText = "$shareText $suffix"
                }
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.setPackage("com.twitter.android")
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            intent.type = "text/plain"
            this@TwitterShareChannel.updateContentFromRemote(content, intent)
            // Content that is neither a screenshot nor has an image URL is shared as plain text.
            if (!content.isScreenShot && content.imgUrl.isNullOrBlank()) {
                intent.addFlags(1)
                context.startActivity(Intent.createChooser(intent, "Share to"))
                return@safeLaunch
            }
            val imageUrl = content.imgUrl
            // A screenshot with a null imgUrl also falls back to a text-only share.
            if (imageUrl == null) {
                intent.addFlags(1)
                context.startActivity(Intent.createChooser(intent, "Share to"))
                return@safeLaunch
            }
            intent.type = "image/*"
            val cropImage = content.customDataMap?.get("crop_image") == true
            // http URLs and uncropped images are used as they are. Only non-http images flagged
            // "crop_image" are padded to a square.
            val url = if (imageUrl.startsWith("http") || !cropImage) {
                imageUrl
            } else {
                ImagesUtil.padToSquare(imageUrl, 0.75f)
            }
            val saveToGallery =
                ImagesUtil.saveToGallery(ImageLoader.parseImageUri(url))
            if (saveToGallery != null) {
                intent.putExtra(
                    "android.intent.extra.STREAM",
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        saveToGallery.toFile()
                    )
                )
            }
            intent.addFlags(1)
            context.startActivity(Intent.createChooser(intent, "Share to"))
        }
    }

    private suspend fun updateContentFromRemote(content: ShareContent, intent: Intent) {
        var shareText = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        val contentFromRemote = getSceneTopic(content, SharePlatform.Twitter)
        if (contentFromRemote != null) {
            var shareNewsTag: String = contentFromRemote
            val suffix = shareTagSuffix()
            if (shareNewsTag.isNotEmpty() && !suffix.isNullOrEmpty()) {
                if (!shareNewsTag.contains(suffix)) {
                    shareNewsTag = "$shareNewsTag $suffix"
                }
            }
            shareText += "\n" + shareNewsTag
        }
        val url = content.url
        if (url != null) {
            shareText += "\n" + url
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
    }

}
