/*
 * Shows strings one at a time in inflated text views. Assigning data hides the view when the list
 * is empty, resets the index to 0 and removes every child. When the list is non-empty, it adds one
 * text view with the first string at zero translation and plays a single 300 ms AnimatorSet built
 * by mapping every child through TranslationYAnimatorFactory.
 */
package mobi.renvitec.widget.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.dialog4.inflate2
import com.toon.novel.ease.R
import ui.widget.TranslationYAnimatorFactory
import ui.widget.ViewOutOfTopPredicate

/**
 * 跑马灯
 */
class MessageRollViewV2 : FrameLayout {

    protected constructor() : super(null)

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Position of the next string to show; it is 1 after any non-empty assignment.
     */
    private var index = 0
    var data: List<String> = listOf()
        set(value) {
            field = value
            visibility = if (field.isEmpty()) GONE else VISIBLE
            this.index = 0
            this.removeAllViews()
            if (field.isEmpty()) return
            field.getOrNull(this.index)?.let {
                this.children.filter(ViewOutOfTopPredicate).apply {
                    this.forEach {
                        this@MessageRollViewV2.removeView(it)
                    }
                }
                this.removeCallbacks(null)
                this.index++
                (this.inflate2(R.layout.ac2, false) as TextView).apply {
                    text = it
                    translationY = 0.0f
                    this@MessageRollViewV2.addView(this)
                }
                // One animator is made per child, and all of them play together; right after a
                // reset the only child is the new text view.
                AnimatorSet().apply {
                    playTogether(
                        this@MessageRollViewV2.children.map(
                            TranslationYAnimatorFactory(this@MessageRollViewV2)
                        ).toList()
                    )
                    duration = 300L
                }.start()
                this.postDelayed(null, 1000L)
            }
        }
    val runnable: Runnable? get() = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(null, 1000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(null)
    }
}
