/*
 * Bottom sheet that shows a word count against the min and max read from its arguments. onAttach
 * loads the numbers and logs the shown event. bindView then colours the ring and the count by
 * whether the count lies within min and max inclusive, fills the ring up to the minimum, and picks
 * one of three messages.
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

class WordCountDialogFragment : BaseBottomDialogFragment() {

    private var minWordNumber: Int = 0
    private var maxWordNumber: Int = 0
    private var wordNumber: Int = 0
    private var contentId: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            // Bundle.getInt gives 0 for a missing key, so contentId stays -1, and the event is
            // skipped, only when there are no arguments at all.
            contentId = this.getInt("KEY_CONTENT_ID")
            minWordNumber = this.getInt("KEY_MIN_WORD_NUMBER")
            maxWordNumber = this.getInt("KEY_MAX_WORD_NUMBER")
            wordNumber = this.getInt("KEY_WORD_NUMBER")
        }
        if (contentId != -1) {
            ContributionEventLogger.reportLimitDialogShown(contentId, 2)
        }
    }

    override fun getLayoutId(): Int = R.layout.vc

    override fun bindView(contentView: View) {
        contentView.findViewById<View>(R.id.cs4).setOnClickListener {
            dismiss()
        }
        context?.let { ctx ->
            (contentView.findViewById<View>(R.id.by5) as RingView).apply {
                // Inclusive on both ends: with min 1000 and max 5000, counts 1000 and 5000 take
                // the first colour, while 999 and 5001 take the second. A minimum of 0 with a
                // non-negative count fills the full ring, so the division never runs with 0.
                if (minWordNumber <= wordNumber && wordNumber <= maxWordNumber) {
                    setProgressColor(ContextCompat.getColor(ctx, R.color.gc))
                } else setProgressColor(ContextCompat.getColor(ctx, R.color.gh))
                // Full ring at or above the minimum; otherwise a fraction, e.g. 250 of min 1000
                // gives 0.25.
                percent = if (wordNumber >= minWordNumber) 1.0f else wordNumber / minWordNumber.toFloat()
            }
        }

        context?.let { ctx ->
            (contentView.findViewById<View>(R.id.d0j) as TextView).apply {
                if (minWordNumber <= wordNumber && wordNumber <= maxWordNumber) {
                    setTextColor(ContextCompat.getColor(ctx, R.color.ax))
                } else {
                    setTextColor(ContextCompat.getColor(ctx, R.color.q3))
                }
                text = wordNumber.toString()
            }
        }

        (contentView.findViewById<View>(R.id.czb) as TextView).apply {
            val format = getString(R.string.u3)
            text = String.format(format, minWordNumber)
        }

        (contentView.findViewById<View>(R.id.d0l) as TextView).apply {
            // In-range is tested first, then below min, and anything left is above max; for
            // example, 6000 with max 5000 gets the message filled with the maximum.
            when {
                minWordNumber <= wordNumber && wordNumber <= maxWordNumber -> {
                    String.format(getString(R.string.u5), minWordNumber)
                        .also { text = it }
                }
                wordNumber < minWordNumber -> {
                    String.format(getString(R.string.u2), minWordNumber)
                        .also { text = it }
                }
                else -> {
                    String.format(getString(R.string.u4), maxWordNumber)
                        .also { text = it }
                }
            }
        }
    }

}
