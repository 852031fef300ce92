/*
 * A record button that switches between a record face and a pause face over a circular level
 * indicator. Each setState method picks the visible face and rebinds both click listeners, so only
 * the visible action reacts, and the countdown state ignores taps. The companion notify functions
 * let Java code reach the toggle from the view itself or any view inside it, and they do nothing
 * when no toggle is found.
 */
package mobi.renvitec.community.audio.common

import android.content.Context
import android.util.AttributeSet
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.ProgressCircleView
import mobi.renvitec.widget.view.circle.RCRelativeLayout

class RecordToggleView(
    context: Context,
    attributeSet: AttributeSet?
) : RCRelativeLayout(context, attributeSet) {
    @JvmField val pauseView: MTypefaceTextView
    @JvmField val recordView: MTypefaceTextView
    private val progressView: ProgressCircleView

    init {
        inflate(context, R.layout.aq, this)
        pauseView = findViewById(R.id.cmj)
        recordView = findViewById(R.id.cnc)
        progressView = findViewById(R.id.bp7)
        // Before any setState call, both faces forward their clicks to the callbacks.
        pauseView.setOnClickListener {
            onPauseClickListener?.invoke()
        }
        recordView.setOnClickListener {
            onRecordClickListener?.invoke()
        }
    }

    /**
     * The callbacks are read at click time, so they can be set after the listeners are bound.
     */
    @JvmField var onRecordClickListener: (() -> Unit)? = null
    var onPauseClickListener: (() -> Unit)? = null

    fun setStateCountingDown() {
        pauseView.visibility = VISIBLE
        recordView.visibility = GONE
        // Empty listeners keep the views clickable, but taps on them do nothing.
        pauseView.setOnClickListener { }
        recordView.setOnClickListener { }
    }

    fun setStateNotRecording() {
        recordView.visibility = VISIBLE
        pauseView.visibility = GONE
        pauseView.setOnClickListener { }
        recordView.setOnClickListener {
            onRecordClickListener?.invoke()
        }
    }

    fun setStateRecording() {
        pauseView.visibility = VISIBLE
        recordView.visibility = GONE
        pauseView.setOnClickListener {
            onPauseClickListener?.invoke()
        }
        recordView.setOnClickListener { }
    }

    fun setLevel(level: Int) {
        progressView.setLevel(level)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0

        /** The RecordToggleView that is this view or holds it, for the Java click handlers. */
        private fun toggleOf(view: android.view.View?): RecordToggleView? {
            var v: android.view.View? = view
            // Climbs the parent chain until it meets a RecordToggleView or a parent that is not a
            // View, such as the view root, which yields null.
            while (v != null && v !is RecordToggleView) v = v.parent as? android.view.View
            return v as? RecordToggleView
        }

        @JvmStatic fun notifyRecording(view: android.view.View?) { toggleOf(view)?.setStateRecording() }
        @JvmStatic fun notifyNotRecording(view: android.view.View?) { toggleOf(view)?.setStateNotRecording() }
        @JvmStatic fun notifyCountingDown(view: android.view.View?) { toggleOf(view)?.setStateCountingDown() }
        /**
         * Behaves the same as notifyCountingDown.
         */
        @JvmStatic fun notifyCountingDownStart(view: android.view.View?) { toggleOf(view)?.setStateCountingDown() }
    }
}
