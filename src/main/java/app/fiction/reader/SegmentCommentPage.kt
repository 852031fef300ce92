package app.fiction.reader

import android.app.Activity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import app.nav.ActivityUrlHandler
import app.nav.Router
import com.toon.novel.ease.R

/**
 * Opens the comment list of one paragraph (segment) of the reader, showing the paragraph's text
 * above it. The page hands back the paragraph's new comment count under REQUEST_CODE, which
 * FictionReadActivity takes to update its bubbles.
 */
object SegmentCommentPage {
    const val REQUEST_CODE = 200000

    /** Comment type 1: the page shows commentText instead of a segment bean. */
    private const val COMMENT_TYPE_TEXT = 1

    @JvmStatic
    fun open(
        activity: Activity,
        contentId: String,
        episodeId: String,
        segmentId: String?,
        serialNo: Int,
        text: String,
        segmentVersion: Int,
    ) {
        // Null values are left out of the url.
        val args = bundleOf(
            "contentId" to contentId,
            "episodeId" to episodeId,
            "segmentId" to segmentId,
            "commentType" to COMMENT_TYPE_TEXT,
            "serial_no" to serialNo,
            "segment_version" to segmentVersion,
            "commentText" to text,
        )
        val url = Router.buildUrlFromResource(R.string.bkh, args)
        // If no activity resolves the url, nothing opens.
        ActivityUrlHandler().resolve(activity, url.toUri())?.let { intent ->
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
