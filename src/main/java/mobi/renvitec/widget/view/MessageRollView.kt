/*
 * Rolls through a list of strings using two stacked text views that take turns at the front.
 * Assigning data shows the first string in the current front view, hides the whole view when the
 * list is empty, and resets textIndex. While the view is attached, rollRunnable repeats every
 * second and slides the next string in.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.toon.novel.ease.R

class MessageRollView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val START_INDEX = 0
    }

    var data = listOf<String>()
        set(value) {
            field = value
            visibility = if (value.isEmpty()) GONE else VISIBLE
            value.getOrNull(START_INDEX)?.let {
                // The text goes into whichever view is at the front now; the front view itself is
                // not switched.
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
     * This must stay below init, because findViewById only finds the two text views after the
     * layout has been inflated.
     */
    private val textViews = listOf<TextView>(
        findViewById(R.id.cqq),
        findViewById(R.id.cqr)
    )
    /**
     * Rolls to the next string: it goes into the other text view, which slides up into place
     * while the shown one slides out. With fewer than two strings nothing rolls; it runs again
     * each second while attached.
     */
    private val rollRunnable: Runnable = object : Runnable {
        override fun run() {
            if (data.size > 1) {
                // With 3 strings, an index of 2 wraps round to 0.
                textIndex = (textIndex + 1) % data.size
                val shown = textViews[currentIndex]
                currentIndex = (currentIndex + 1) % textViews.size
                val next = textViews[currentIndex]
                next.text = data[textIndex]
                next.translationY = height.toFloat()
                next.visibility = VISIBLE
                next.animate().translationY(0f).start()
                shown.animate().translationY(-height.toFloat()).withEndAction { shown.visibility = INVISIBLE }.start()
            }
            postDelayed(this, 1000L)
        }
    }
    /**
     * Exposes the same instance, so outside code can post or remove the loop.
     */
    val runnable: Runnable get() = rollRunnable

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first roll comes one second after attach, and detaching removes the pending run.
        postDelayed(rollRunnable, 1000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(rollRunnable)
    }
}
