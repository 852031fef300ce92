/*
 * Tapping this span sets its index as the current match and re-highlights the original text at the
 * given match positions. The span draws in link style but without an underline.
 */
package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity

// 定义一个自定义的ClickableSpan子类
class EpisodeClickableSpan(
    val editActivity: ContributionEpisodeEditActivity,
    val matches: List<*>?,
    val index: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // matches may be null; the highlight then covers no occurrence.
        @Suppress("UNCHECKED_CAST")
        val finalEpisodeGuideNow = (matches as List<Int>?) ?: emptyList()
        // The match index is set on the guide helper before highlighting, using the same index
        // that is passed to highlightWords.
        editActivity.guideHelper.setCurrentMatch(index)
        editActivity.contentEditText.highlightWords(editActivity.guideHelper.getOriginalText(), finalEpisodeGuideNow, index)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the paint's link color; only the underline is then removed.
        super.updateDrawState(ds)
        // 设置链接文本的样式
        ds.isUnderlineText = false
    }
}
