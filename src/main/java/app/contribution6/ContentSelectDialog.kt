/*
 * Shows a bottom sheet that compares one piece of content's word count and message count against
 * their minimum and maximum limits. onAttach copies the id, the counts and the limits from the
 * fragment arguments into fields and logs the display. bindView then reads those fields to color
 * two ring progress views and two count labels. It also fills a condition line with the two
 * minimums and picks one of five tip strings.
 */
package app.contribution6

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog2.BaseBottomDialogFragment
import app.ui.text.ContributionEventLogger
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.RingView

/**
 * 字数与消息数门槛提示对话框
 */
class ContentSelectDialog : BaseBottomDialogFragment() {
    /**
     * Start value for every limit and count until onAttach overwrites it from the arguments.
     */
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * -1 means no id; while it holds, onAttach skips the logging call.
     */
    var contentId = -1
    var minWordNumber = DEFAULT_VALUE
    var maxWordNumber = DEFAULT_VALUE
    var wordNumber = DEFAULT_VALUE
    var minMessageNumber = DEFAULT_VALUE
    var maxMessageNumber = DEFAULT_VALUE
    var messageNumber = DEFAULT_VALUE


    override fun getLayoutId(): Int {
        return R.layout.tv
    }

    override fun bindView(contentView: View) {
        contentView.findViewById<View>(R.id.cs4).setOnClickListener {
           dismiss()
        }

        context?.let {
            val wordProgressView = contentView.findViewById<RingView>(R.id.by5)
            // In range means min ≤ count ≤ max with both bounds inclusive; this same test picks
            // the ring color here and the label color in the next block.
            if (minWordNumber <= wordNumber && wordNumber <= maxWordNumber) {
                wordProgressView.setProgressColor(ContextCompat.getColor(it, R.color.gc))
            } else {
                wordProgressView.setProgressColor(ContextCompat.getColor(it, R.color.gh))
            }
            // Below the minimum the ring fills to wordNumber / minWordNumber, for example 250 of
            // 1000 gives 0.25; from the minimum upward it stays full, even above the maximum. A
            // minimum of 0 takes the full branch for any non-negative count, so that case never
            // divides.
            wordProgressView.percent =
                if (wordNumber >= minWordNumber) 1.0f else wordNumber.toFloat() / minWordNumber
        }

        context?.let {
            val wordNumView = contentView.findViewById<TextView>(R.id.d0j)
            if (minWordNumber <= wordNumber && wordNumber <= maxWordNumber) {
                wordNumView.setTextColor(ContextCompat.getColor(it, R.color.ax))
            } else {
                wordNumView.setTextColor(ContextCompat.getColor(it, R.color.q3))
            }
            wordNumView.text = wordNumber.toString()
        }

        context?.let {
            val msgProgressView = contentView.findViewById<RingView>(R.id.bxd)
            if (minMessageNumber <= messageNumber && messageNumber <= maxMessageNumber) {
                msgProgressView.setProgressColor(ContextCompat.getColor(it, R.color.gc))
            } else {
                msgProgressView.setProgressColor(ContextCompat.getColor(it, R.color.gh))
            }
            // Same rule as for words with the branches inverted: 3 messages against a minimum of
            // 10 gives 0.3.
            msgProgressView.percent =
                if (messageNumber < minMessageNumber) messageNumber.toFloat() / minMessageNumber else 1.0f

        }

        context?.let {
            val msgNumView = contentView.findViewById<TextView>(R.id.cw1)
            if (minMessageNumber <= messageNumber && messageNumber <= maxMessageNumber) {
                msgNumView.setTextColor(ContextCompat.getColor(it, R.color.ax))
            } else {
                msgNumView.setTextColor(ContextCompat.getColor(it, R.color.q3))
            }
            msgNumView.text = messageNumber.toString()
        }

        val tvCondition = contentView.findViewById<TextView>(R.id.cza)
        val baseStr =
            this@ContentSelectDialog.getString(R.string.sa)
        // The condition line always shows the minimums, words first and messages second.
        tvCondition.text = String.format(baseStr, minWordNumber, minMessageNumber)

        val tvTips = contentView.findViewById<TextView>(R.id.czd)
        // Branches are tested top to bottom, so an over-maximum count beats an under-minimum one.
        // With 6000 words against 1000–5000 and 5 messages against 10–50, the third branch fires
        // and only the word maximum is shown.
        when {
            (minWordNumber <= wordNumber && wordNumber <= maxWordNumber) &&
                    (minMessageNumber <= messageNumber && messageNumber <= maxMessageNumber) -> {
                val baseStr2 =
                    this@ContentSelectDialog.getString(R.string.sc)
                tvTips.text = String.format(baseStr2, minWordNumber, minMessageNumber)
            }
            (wordNumber <= maxWordNumber) && (messageNumber > maxMessageNumber) -> {
                val baseStr =
                    this@ContentSelectDialog.getString(R.string.s9)
                tvTips.text = String.format(baseStr, maxMessageNumber)
            }
            (wordNumber > maxWordNumber) && (messageNumber <= maxMessageNumber) -> {
                val baseStr2 =
                    this@ContentSelectDialog.getString(R.string.u4)
                tvTips.text = String.format(baseStr2, maxWordNumber)
            }
            (wordNumber >= minWordNumber) && (messageNumber >= minMessageNumber) -> {
                val baseStr2 =
                    this@ContentSelectDialog.getString(R.string.sb)
                tvTips.text = String.format(baseStr2, maxWordNumber, maxMessageNumber)
            }
            else -> {
                val baseStr2 =
                    this@ContentSelectDialog.getString(R.string.s_)
                tvTips.text = String.format(baseStr2, minWordNumber, minMessageNumber)
            }
        }
    }

    /**
     * The fragment lifecycle calls onAttach before the view is created, so these fields are filled
     * before any view setup.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Bundle.getInt returns 0 for an absent key, so a missing limit reads as 0. With no
        // arguments bundle, every field keeps its default and contentId stays -1.
        arguments?.let {
            contentId = it.getInt("KEY_CONTENT_ID")
            minWordNumber = it.getInt("KEY_MIN_WORD_NUMBER")
            maxWordNumber = it.getInt("KEY_MAX_WORD_NUMBER")
            wordNumber = it.getInt("KEY_WORD_NUMBER")

            minMessageNumber = it.getInt("KEY_MIN_MESSAGE_NUMBER")
            maxMessageNumber = it.getInt("KEY_MAX_MESSAGE_NUMBER")
            messageNumber = it.getInt("KEY_MESSAGE_NUMBER")
        }
        // Logs only when an id other than -1 arrived; the 4 is passed to the logger unchanged.
        if (contentId != -1) {
            ContributionEventLogger.reportLimitDialogShown(
                contentId,
                4
            )
        }
    }
}
