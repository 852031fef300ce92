/*
 * On true, clicks again the span recorded in fragment.counts: it finds that row's holder, collects
 * ClickableSpans between counts.second and counts.third, and clicks the first one. False, an
 * unbound row or a range with no span does nothing.
 */
package app.contribution6

import android.text.SpannableString
import android.text.style.ClickableSpan
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

// 匹配时文本点击处理器
class SpanClickHandler(private val fragment: CorrectContentFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        // 点击匹配词
        if (it) {
            // Row position is counts.first minus one, clamped at 0; for example, counts.first 3
            // reads row 2.
            fragment.getBinding().recyclerView
                .findViewHolderForAdapterPosition(
                    kotlin.math.max(
                        fragment.counts.first - 1,
                        0
                    )
                )?.let { holder ->
                    holder.itemView.findViewById<MTypefaceTextView>(R.id.cid)
                        .run {
                            // Throws if the text view holds anything other than a SpannableString.
                            val spans = (text as SpannableString).getSpans(
                                fragment.counts.second,
                                fragment.counts.third,
                                ClickableSpan::class.java,
                            )
                            spans.firstOrNull()?.let { span ->
                                fragment.counts.second
                                fragment.counts.third
                                span.onClick(this)
                            }
                        }
                }
        }
    }
}
