package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.impl.sdk.b0
import com.toon.novel.ease.R

/**
 * Shows strings in one of two text views. Rolling starts 1 s after attach and stops on detach, so
 * the runnable never runs off-window.
 */
class MessageRollView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val START_INDEX = 0
    }

    var data = listOf<String>()
        set(value) {
            field = value
            // An empty list hides the view and leaves the old text in place.
            visibility = if (value.isEmpty()) GONE else VISIBLE
            value.getOrNull(START_INDEX)?.let {
                textViews[currentIndex].text = it
                textIndex = START_INDEX
            }
        }
    var textIndex = START_INDEX
    var currentIndex = START_INDEX

    init {
        inflate(context, R.layout.anx, this)
    }

    /**
     * Must be declared after init, because findViewById finds nothing before the layout is
     * inflated.
     */
    private val textViews = listOf<TextView>(
        findViewById(R.id.cqq),
        findViewById(R.id.cqr)
    )
    private val rollRunnable = b0(this, 12)
    val runnable: Runnable get() = rollRunnable

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(rollRunnable, 1000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(rollRunnable)
    }
}
