/*
 * Handles actions picked from the text selection popup of a comment text row. request strips a
 * trailing "+++" marker from the selection and then dispatches on id. 1 opens a note share screen
 * for the selection. 0 opens the segment comment page for the segment text. 2 reports a correction
 * and opens a correction page after daily-limit and word-count checks. isReady decides whether the
 * popup may act, from the reader config and the bound view's text.
 */
package app.feedback

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.os.bundleOf
import app.comic.model.SegmentListResponse
import app.comic.model.TextStyleSpan
import app.core2.UserManager
import app.dialog4.Loader
import app.fiction.reader.ReaderLayoutInfo
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.ui.popup.ToastCompat
import app.util2.PrefsUtil
import app.fiction.reader.SegmentCommentPage
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter

class TextSelectionActionHandler(
    holder: NovelCommentTextHolder,
    segment: SegmentListResponse.SegmentInfo?,
    textStyle: TextStyleSpan,
    context: Context?,
    readerLayoutInfo: ReaderLayoutInfo,
    textView: TextView
) : Loader {

    /**
     * Its presenter supplies the author name for the share note.
     */
    private val owner = holder;

    /**
     * 当前操作的片段
     */
    private val segment = segment;

    /**
     * Supplies contentText and index for the comment page, and the fallback serial number for
     * corrections.
     */
    private val contentTextSpan = textStyle;

    /**
     * Prefix, suffix and flags fill the share note; row, column and lineCount are sent as content
     * id, episode id and segment version.
     */
    private val selectedText = readerLayoutInfo;

    /**
     * Cases 1 and 2 skip their UI work when this is null; case 0 casts it to Activity and fails
     * otherwise.
     */
    private val context = context;

    /**
     * 文本视图
     * 在UI上显示文本内容
     */
    private val textView = textView

    override fun reset() {
    }

    /**
     * id selects the action; startIndexOfSelect is passed on only to the correction page.
     */
    override fun request(
        id: Int,
        wrongWordsParam: String,
        startIndexOfSelect: Int
    ) {
        // Drop a trailing "+++" marker from the selection
        val wrongWords = if (wrongWordsParam != null && wrongWordsParam.endsWith("+++")) {
            // E.g. "abc+++" becomes "abc"; text without the marker is used as is.
            wrongWordsParam.substring(0, wrongWordsParam.length - 3)
        } else {
            wrongWordsParam
        }
        when (id) {
            1 -> {
                if (null === wrongWords) {
                    return;
                }
                // Null when there is no episode info or author, and the note then has no author
                // name.
                val authorName = owner.presenter.getOpenEpisodesInfo()?.author?.name
                context?.apply {
                        val noteData = FictionSegmentSharePagerAdapter.NoteData(
                            authorName,
                            UserManager.getUserName(),
                            UserManager.getUserHeader(),
                            System.currentTimeMillis(),
                            selectedText.prefix ,
                            wrongWords,
                            selectedText.suffix,
                            selectedText.flags)
                        val router = Router.buildUrlFromResource(R.string.bkj, null)
                        val act = ActivityUrlHandler()
                            .resolve(this@apply,
                                Uri.parse(router)
                            )
                    // Tracking and navigation run only when the route resolves to an intent, which
                    // carries the note under the "data" key.
                    act?.apply {
                        val bundle = Bundle().apply {
                            // The click event carries the row as the content id.
                            putString("\u4f5c\u54c1ID", selectedText.row.toString())
                        }
                        EventReporter.reportButtonClick("\u5206\u4eab\u4e66\u6458", bundle)
                        putExtra("data", noteData)
                        startActivity(this)
                    }
                }
            }
            0 -> {
                (context as Activity).apply {
                    // A missing segment sends an empty segment id.
                    val segmentId = if (segment != null) segment.segment_id else ""
                    val text = contentTextSpan.contentText
                    val maxLength = 150
                    // Capped at 150 characters, e.g. a 400-character segment passes only its first
                    // 150.
                    val truncatedText = if (text.length > maxLength) {
                        text.substring(0, maxLength)
                    } else {
                        text
                    }
                    SegmentCommentPage.open(
                        this,
                        selectedText.row.toString(),
                        selectedText.column.toString(),
                        segmentId,
                        contentTextSpan.index,
                        truncatedText,
                        selectedText.lineCount
                    )
                }
            }

            2 -> {
                EventReporter.reportButtonClick(
                    "\u7ea0\u9519\u6309\u94ae",
                    bundleOf("content_id" to selectedText.row, "episode_id" to selectedText.column)
                )
                // The stored value is a timestamp; if it falls today the daily limit has been
                // reached, and a toast ends the request.
                val limit = PrefsUtil.getLong3("submit_user_correct_limit")
                if (DateUtils.isToday(limit)) {
                    context?.apply {
                        val message = resources.getString(R.string.bcm)
                        val toast = ToastCompat(this)
                        toast.setGravity(17, 0, 0)
                        val view = LayoutInflater.from(this).inflate(R.layout.fq, null)
                        view.findViewById<TextView>(R.id.zm).text = message
                        toast.duration = 0
                        toast.view = view
                        toast.show()
                    }
                    return;
                }
                // A stored time before today resets the submit count to 0.
                if (0 < limit) {
                    PrefsUtil.putInt("submit_user_correct_count", 0);
                }
                if (null === wrongWords) {
                    return;
                }
                // More than three space-separated parts is refused, e.g. "a b c d" splits into 4
                // and shows a toast.
                if (wrongWords.split(" ").size > 3) {
                    context?.apply {
                        val message = resources.getString(R.string.b5l)
                        val toast = ToastCompat(this)
                        toast.setGravity(17, 0, 0)
                        val view = LayoutInflater.from(this).inflate(R.layout.fq, null)
                        view.findViewById<TextView>(R.id.zm).text = message
                        toast.duration = 0
                        toast.view = view
                        toast.show()
                    }
                    return;
                }
                context?.apply {
                    UrlBuilder().apply {
                        setHost(resources.getString(R.string.bk2))
                        params = Bundle().apply {
                            putString("wrong_words",wrongWords)
                            putInt("segment_version",selectedText.lineCount)
                            // The serial number comes from the segment when present, else from the
                            // text span's index.
                            segment?.apply {
                                putInt("serial_no",serial_no)
                            } ?: putInt("serial_no",contentTextSpan.index)
                            putString("segment_id", segment?.segment_id ?:  "")
                            val content = selectedText.image.contentText
                            // The image content loses the same trailing marker; null becomes an
                            // empty string.
                            val trimmedContent = if (content != null && content.endsWith("+++")) {
                                content.substring(0, content.length - 3)
                            } else {
                                content
                            }
                            putString("content", trimmedContent ?: "")
                            putInt("episode_id",selectedText.column)
                            putInt("content_id",selectedText.row)
                            putInt("selectStartIndex",startIndexOfSelect)
                        }
                    }.open(this)
                }
            }
        }
    }

    /**
     * Ready only if the config is visible, the selection has a non-zero lineCount, and the view
     * text is neither empty nor a single newline.
     */
    override fun isReady(): Boolean {
        val pageConfig = NovelTextHelper.instance().pageModel!!.fictionReaderConfig
        val text = textView.text.toString();
        return pageConfig.visible && selectedText.lineCount != 0 && text.compareTo("\n") != 0 && text.length != 0;
    }

    override fun release() {
    }
}
