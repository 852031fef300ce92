/*
 * A three-step countdown view: it inflates its layout, starts hidden, and exposes its text view,
 * the three step strings, the start index countFrom and a finish callback for callers to drive it.
 */
package mobi.renvitec.community.audio.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * 3、2、1倒计时
 */
class CountDownThreeView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    val countDownText: MTypefaceTextView
    val countTexts = arrayOf(R.string.abu, R.string.abv, R.string.abw)

    @JvmField
    var countFrom = 2

    var onFinishListener: (() -> Unit)? = null

    init {
        ViewGroup.inflate(context, R.layout.am, this)
        countDownText = findViewById(R.id.cik)
        visibility = GONE
    }
}
