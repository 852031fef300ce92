package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.applovin.impl.iz_2
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity

// 定义一个自定义的ClickableSpan子类
class EpisodeClickableSpan(val holder: iz_2, val index: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        // holder.d must be a ContributionEpisodeEditActivity; otherwise this cast throws
        // ClassCastException.
        val editActivity = holder.d as ContributionEpisodeEditActivity
        // holder.f may be null, and the cast allows it.
        val finalEpisodeGuideNow = holder.f as List<*>?
        editActivity.guideHelper.setCurrentIndex(index)
        highlightWords(editActivity.contentEditText, editActivity.guideHelper.currentText, finalEpisodeGuideNow, index)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super keeps the link color; only the underline is removed.
        super.updateDrawState(ds)
        // 设置链接文本的样式
        ds.isUnderlineText = false
    }
}
