/*
 * Carries out the actions chosen from a paragraph's selection bubble. Action 0 opens the segment
 * comment page, action 1 opens the note-share screen with the selected text and author and user
 * details, and action 2 submits an error correction after a daily limit check and a length check.
 * isReady tells the popup whether the paragraph can currently offer these actions. reset and
 * release hold no state to clear.
 */
package app.fiction.reader

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.os.bundleOf
import app.comic.model.SegmentListResponse
import app.comic.model.TextStyleSpan
import app.core.ViewUtils
import app.core2.UserManager
import app.dialog4.Loader
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.ui.popup.ToastCompat
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter
import dalmeria.viewmodel.FictionReadViewModel

class ParagraphActionHandler(
    val commentInfo: SegmentListResponse.SegmentInfo?,
    val paragraph: TextStyleSpan,
    val context: Context?,
    val item: ReaderLayoutInfo,
    val holder: FictionParagraphViewHolder,
    val textView: TextView
) : Loader {

    /**
     * The action type selects the branch, and any other value does nothing.
     */
    override fun request(actionType: Int, content: String, position: Int) {
        when (actionType) {
            0 -> {
                // Comment action
                val segmentId = if (commentInfo != null) commentInfo.segment_id else ""
                val fullText = paragraph.contentText
                // Uses the same 150-character preview cap as the comment icon span.
                val shortText = if (fullText.length > 150) {
                    fullText.substring(0, 150)
                } else {
                    fullText
                }
                EventReporter.reportButtonClick("段评-评论按钮点击", null)
                // The cast throws if context is not an Activity.
                SegmentCommentPage.open(
                    context as Activity,
                    item.row.toString(),
                    item.column.toString(),
                    segmentId,
                    paragraph.index,
                    shortText,
                    item.lineCount
                )
            }
            1 -> {
                // Share note action
                content?.let { highlightText ->
                    if (context != null) {
                        // The author name is null when the view model has no open episode info,
                        // and it is passed on as null.
                        val name = holder.getViewModel2(FictionReadViewModel::class.java).getOpenEpisodesInfo()?.author?.name
                        val userName = UserManager.getUserName()
                        val userHeader = UserManager.getUserHeader()
                        val noteData = FictionSegmentSharePagerAdapter.NoteData(
                            name,
                            userName,
                            userHeader,
                            System.currentTimeMillis(),
                            item.prefix,
                            highlightText,
                            item.suffix,
                            item.flags
                        )

                        // If no intent resolves from the routed URL, nothing opens and no share
                        // event is reported.
                        val url = Router.buildUrlFromResource(R.string.bkj, null)
                        val intent = ActivityUrlHandler().resolve(context, Uri.parse(url))
                        intent?.let {
                            val bundle = Bundle().apply {
                                putString("作品ID", item.row.toString())
                            }
                            EventReporter.reportButtonClick("分享书摘", bundle)
                            it.putExtra("data", noteData)
                            context.startActivity(it)
                        }
                    }
                }
            }
            2 -> {
                // Error report action
                EventReporter.reportButtonClick(
                    "纠错按钮",
                    bundleOf("content_id" to item.row, "episode_id" to item.column)
                )
                // A stored timestamp from today means the limit was already hit today, so only the
                // limit toast is shown and nothing is submitted.
                val currentTime = PrefsUtil.getLong3("submit_user_correct_limit")
                if (DateUtils.isToday(currentTime)) {
                    context?.let { ctx ->
                        val limitText = ctx.resources.getString(R.string.bcm)
                        val toast = ToastCompat(ctx)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        val view = LayoutInflater.from(ctx).inflate(R.layout.fq, null)
                        ViewUtils.showCustomToast(view.findViewById<TextView>(R.id.zm), limitText, toast, 0, view)
                    }
                    return
                }
                // Any positive timestamp from an earlier day resets the submission count before
                // this attempt.
                if (currentTime > 0) {
                    PrefsUtil.putInt("submit_user_correct_count", 0)
                }
                
                content?.let { errorText ->
                    val wordCount = errorText.split(*(arrayOf(" ") as Array<String>)).size
                    if (wordCount > 3) {
                        context?.let { ctx ->
                            val toastText = ctx.getString(R.string.b5l)
                            val toast = ToastCompat(ctx)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            val view = LayoutInflater.from(ctx).inflate(R.layout.fq, null)
                            ViewUtils.showCustomToast(view.findViewById<TextView>(R.id.zm), toastText, toast, 0, view)
                        }
                    } else {
                        val bundle = bundleOf("wrong_words" to errorText)
                        bundle.putInt("segment_version", item.lineCount)
                        commentInfo?.let {
                            bundle.putInt("serial_no", it.serial_no.toInt())
                        } ?: bundle.putInt("serial_no", paragraph.index.toInt())
                        bundle.putString("segment_id", commentInfo?.segment_id ?: "")
                        // content is the cached styled paragraph, which is empty if bind has not
                        // built it yet.
                        bundle.putString("content", item.title?.toString() ?: "")
                        bundle.putInt("episode_id", item.column.toInt())
                        bundle.putInt("content_id", item.row.toInt())
                        // position is passed through as the selection start index.
                        bundle.putInt("selectStartIndex", position)
                        context?.let { ctx ->
                            ctx.resources?.getString(R.string.bk2)?.let { urlName ->
                                val urlBuilder = UrlBuilder().apply {
                                    setHost(urlName)
                                    params = bundle
                                }
                                // The host comes from a string resource and the bundle becomes the
                                // page parameters. With no context, nothing opens.
                                urlBuilder.open(ctx)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The popup is offered only when comments are visible, the layout has a non-zero lineCount and
     * the view's text is neither empty nor a single newline. The view's text can include the
     * appended comment bubble.
     */
    override fun isReady(): Boolean {
        val text = textView.text.toString()
        return holder.readerConfig.visible &&
                item.lineCount != 0 &&
                text.compareTo("\n") != 0 &&
                text.isNotEmpty()
    }

    override fun reset() {
        // No-op
    }

    override fun release() {
        // No-op
    }
}
