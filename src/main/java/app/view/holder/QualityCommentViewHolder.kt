/*
 * Shows a message's quality comment in a collapsible area unless it was dismissed less than a day
 * ago. Collapsing sets the area's height and top margin to zero instead of changing its
 * visibility. The close button stores the dismissal time in preferences under one key, which every
 * bind reads, so one dismissal hides the comment on every row.
 */
package app.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.comic.model.ChatMessage
import app.listeners.ClickDispatcher
import app.util2.DeviceInfo2
import app.util2.PrefsUtil
import app.util2.StringUtils2
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import java.util.concurrent.TimeUnit

/**
 * 神评视图
 */
class QualityCommentViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    var qualityCommentView: TextView?
    var hideTarget: View?
    var closeView: View?

    init {
        qualityCommentView = itemView.findViewById<View>(R.id.bq3) as TextView?
        hideTarget = itemView.findViewById(R.id.bq4)
        closeView = itemView.findViewById(R.id.wa)
    }

    override fun bind(item: ChatMessage?) {
        val now = System.currentTimeMillis()
        val notShowToday = PrefsUtil.getLong3("NOT_SHOW_DIALOG_QUALITY_COMMENT")
        // Dismissed at 10:00, a bind at 09:00 the next day keeps it hidden, and one at 11:00 shows
        // it again.
        val isClosedToday = now - notShowToday < TimeUnit.DAYS.toMillis(1)
        if (StringUtils2.isNotEmpty(item?.qualityComment) && !isClosedToday) {
            // A show event is reported on each bind that displays the comment.
            EventReporter.reportCommonShow("神评外展", null)
            val target = hideTarget
            if (target != null) {
                val layoutParams: ViewGroup.LayoutParams
                layoutParams = target.layoutParams as ViewGroup.MarginLayoutParams
                // -2 is WRAP_CONTENT, which restores the area after an earlier collapse.
                layoutParams.height = -2
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = DeviceInfo2.getCachedInt(8)
                target.layoutParams = layoutParams as ViewGroup.LayoutParams?
            }
            qualityCommentView?.text = item?.qualityComment
            hideTarget?.setOnClickListener(ClickDispatcher(this, 27))
            closeView?.setOnClickListener {
                hideQualityComment()
                // The dismissal time in epoch milliseconds, compared later with the current time.
                PrefsUtil.putLong("NOT_SHOW_DIALOG_QUALITY_COMMENT", System.currentTimeMillis())
            }
        } else {
            // Collapsing here also covers a reused row that had shown a comment before.
            hideQualityComment()
        }
    }

    override fun recycle() {
        return
    }

    /**
     * 隐藏神评
     */
    fun hideQualityComment() {
        val target = hideTarget
        if (target != null) {
            val layoutParams: ViewGroup.LayoutParams
            layoutParams = target.layoutParams as ViewGroup.MarginLayoutParams
            // Zero height and margin leave the view in the layout but take up no space.
            layoutParams.height = 0
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            target.layoutParams = layoutParams as ViewGroup.LayoutParams?
        }
    }

}
