/*
 * Rewrites a draft's image links whose key is missing from the draft's image list to the local
 * path of the image at the same position, if that file exists. Runs only when the enable flag is
 * on; any replacement is logged, stored and reported.
 */
package app.draft

import app.diagnostics2.DebugLog
import app.comic.model.EpisodeResponse
import mobi.renvitec.common.event.EventReporter
import java.io.File
import java.util.regex.Pattern

/**
 * 修复图文草稿的图片链接
 */
internal class DraftImageFixAction(
    private val fixState: DraftImageFixState,
    private val draft: EpisodeResponse.EpisodeData,
) : (() -> Unit) {
    override fun invoke() {
        val images = draft.images
        if (images.isNullOrEmpty()) {
            // 没有图片资源
            return
        }
        if (!DraftImageFixState.draftImageFixEnabled.value) {
            return
        }
        val content = draft.episodeContent as? String ?: return

        // Group 1 captures the target of an empty-alt markdown image under contribute/fiction/;
        // the lazy .+? stops at the first closing parenthesis.
        val p = Pattern.compile("!\\[]\\((contribute/fiction/.+?)\\)")
        val matcher = p.matcher(content)
        var newContent = content
        var replaced = false
        var index = -1
        while (matcher.find()) {
            // Counts every match, skipped ones included, so the nth link pairs with images[n].
            index += 1
            val url = matcher.group(1) ?: continue
            val imageResponse = images.find {
                it.imageKey == url
            }
            if (imageResponse != null) {
                // contains url
                continue
            }
            val localImageResponse = images.getOrNull(index) ?: continue
            val file = File(localImageResponse.localDraftImagePath)
            if (file.isFile) {
                // Replaces every occurrence of url, not only this match.
                newContent = newContent.replace(url, localImageResponse.localDraftImagePath)
                replaced = true
            }
        }
        if (replaced) {
            DebugLog.d("DraftImageFix", ReplacedContentLog(content, newContent))
            draft.episodeContent = newContent
            EventReporter.EventBuilder("DraftImageFix").apply {
                put("content_id", draft.contentId)
                put("episode_id", draft.id)
                put("click_url", draft.fileUrl)
                broadcast = true
                build()
            }
        }
    }
}
