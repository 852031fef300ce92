/*
 * Scrolls the proofreading list so the line holding a wrong word sits at the top. It then clicks
 * the clickable span over that word and records its serial number and span range in
 * fragment.counts for later re-clicks.
 */
package app.contribution6

import android.text.SpannableString
import android.text.style.ClickableSpan
import androidx.recyclerview.widget.LinearLayoutManager
import app.contribution.ProofreadResponse
import com.toon.novel.ease.R
import kotlinx.coroutines.delay
import mobi.renvitec.widget.textview.MTypefaceTextView

// 滚动到对应错别词的匹配协程
suspend fun scrollToWrongWord(
    fragment: CorrectContentFragment,
    nextData: ProofreadResponse.ProofreadItem,
) {
    // Waits 300 ms before looking up the row; if the row has no bound holder by then, nothing
    // scrolls or clicks.
    delay(300)
    fragment.getBinding().recyclerView
        .findViewHolderForAdapterPosition(
            kotlin.math.max(nextData.rowPosition, 0),
        )
        ?.let { holder ->
            holder.itemView.findViewById<MTypefaceTextView>(R.id.cid)
                .run {
                    // Scroll so that the line holding the wrong word sits at the top
                    val lineForOffset = layout.getLineForOffset(nextData.startOffset)
                    val lineTop = layout.getLineTop(lineForOffset)
                    val manager = fragment.getBinding().recyclerView.layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(kotlin.math.max(nextData.rowPosition, 0), -lineTop)
                    val wordsFirstWord = nextData.wrongWords.split(" ").firstOrNull()
                    // The span end uses the first space-separated token of wrongWords; for
                    // example, offset 10 with "teh cat" gives the range 10 to 13.
                    val spans = (text as SpannableString).getSpans(
                        nextData.startOffset,
                        nextData.startOffset + (wordsFirstWord?.length ?: nextData.wrongWords.length),
                        ClickableSpan::class.java,
                    )
                    spans.firstOrNull()?.let { span ->
                        span.toString()
                        span.onClick(this)
                        fragment.counts = Triple(
                            nextData.serialNo,
                            nextData.startOffset,
                            nextData.startOffset + (wordsFirstWord?.length ?: nextData.wrongWords.length),
                        )
                    }
                }
        }
}
