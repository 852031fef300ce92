/*
 * Shows a floating bubble of actions over selected reader text. handleError must run first: it
 * stores the selection helper and builds the dialog with its themed action rows. close() then
 * places the bubble above the active handle and shows it, and reset() dismisses it. However the
 * bubble is dismissed, refresh() runs and clears the selection.
 */
package app.reader.bubble

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.audio.adapter.ActionClickListener
import app.clickhandler.CaptureClickListener
import app.config.ThemeConfig
import app.dialog4.Loader
import app.dialog4.TextSelectionHelper
import app.reader.ReaderTextUtils
import app.topics.TopicsManagerBase
import app.ui3.ClickHandler2

import com.toon.novel.ease.R

import mobi.renvitec.widget.bubbledialog.BubbleDialog
import mobi.renvitec.widget.bubbledialog.BubbleLayout
import mobi.renvitec.widget.textview.MTypefaceTextView

class ReaderBubblePopup(
    private var context: Context,
    @JvmField var fictionReaderConfig: ThemeConfig,
    @JvmField var callback: Loader?
) : TopicsManagerBase() {

    /**
     * Set only in handleError; close() and refresh() read it, so calling either before handleError
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mHelper: TextSelectionHelper
    private var bubbleDialog: BubbleDialog? = null

    override fun reset() {
        // Dismissing fires the dismiss listener set in handleError, so this also clears the
        // selection.
        if (bubbleDialog?.isShowing == true) {
            bubbleDialog?.dismiss()
        }
    }

    override fun handleError(popupHelper: TextSelectionHelper) {
        this.mHelper = popupHelper
        var textView = popupHelper.textView
        bubbleDialog = BubbleDialog(context).apply {
            directions = arrayOf(BubbleDialog.Position.TOP, BubbleDialog.Position.BOTTOM)
        }
        val bubbleLayout = LayoutInflater.from(context).inflate(R.layout.rh, null, false) as BubbleLayout

        val actionView =
            LayoutInflater.from(context).inflate(R.layout.rf, null, false) as LinearLayout
        val copyText = actionView.findViewById<MTypefaceTextView>(R.id.afa)
        val copyIcon = actionView.findViewById<MTypefaceTextView>(R.id.afc)
        // Text and icon glyphs take the theme's type color, while the bubble background takes its
        // color field.
        copyText.setTextColor(fictionReaderConfig.type)
        copyIcon.setTextColor(fictionReaderConfig.type)
        // Listeners go on the row containers at child indices 0, 1 and 2, so the layout's child
        // order must match these rows.
        actionView.getChildAt(0).setOnClickListener(ClickHandler2(popupHelper, this, 8))

        val shareImg = actionView.findViewById<MTypefaceTextView>(R.id.afb)
        val shareText = actionView.findViewById<MTypefaceTextView>(R.id.afd)
        shareImg.setTextColor(fictionReaderConfig.type)
        shareText.setTextColor(fictionReaderConfig.type)
        actionView.getChildAt(1).setOnClickListener(ActionClickListener(textView, this, popupHelper, 1))
        val correctionView = actionView.findViewById<View>(R.id.a80)
        // The correction entry is shown only when the reader correction ability is on.
        correctionView.visibility =
            if (ReaderTextUtils.isCorrectionEnabled()) View.VISIBLE else View.GONE
        val captureTxt = actionView.findViewById<MTypefaceTextView>(R.id.af4)
        val captureIcon = actionView.findViewById<MTypefaceTextView>(R.id.af9)
        captureTxt.setTextColor(fictionReaderConfig.type)
        captureIcon.setTextColor(fictionReaderConfig.type)
        actionView.getChildAt(2)
            .setOnClickListener(CaptureClickListener(textView, this, popupHelper, 3))

        bubbleLayout.setBackColor(fictionReaderConfig.color)
        bubbleDialog?.bubbleView = bubbleLayout
        // Closing the bubble also clears the selection and its handles.
        bubbleDialog?.setOnDismissListener { refresh() }
        // A dim amount of 0 leaves the page behind the bubble undarkened; window!! throws if the
        // dialog has no window.
        bubbleDialog?.window!!.setDimAmount(0.0f)
        bubbleDialog?.contentLayout = actionView
        // Touches outside are not passed through; they close the bubble. close() shows it.
        bubbleDialog?.setCanceledOnTouchOutside(true)

    }

    override fun close() {
        when {
            // Only an explicit false from isReady() stops here, and then release() is skipped too;
            // a null callback still lets the bubble show.
            callback?.isReady() == false -> return
            else -> {
                var point = IntArray(2)
                mHelper.textView.getLocationInWindow(point)
                // x is the text view's horizontal center in window coordinates; for example, left
                // 40 and width 1000 give 540.
                var x = point[0] + mHelper.textView.getWidth() / 2
                var y =
                    (mHelper.activeHandleIndex - mHelper.textView.getTextSize() * 1.5).toInt()
                when {
                    // When that lands at or above the top edge, y falls back to the text view's
                    // top in the window.
                    y <= 0 -> mHelper.textView.getLocationInWindow(point).let {
                        y = point[1]
                    }
                }
                bubbleDialog?.let {
                    // A 1x1 anchor at the origin is used, with location carrying the point
                    // computed above.
                    it.anchorRect = Rect(0, 0, 1, 1)
                    it.location[0] = x
                    it.location[1] = y
                }
                // show() measures the bubble, then places it and its arrow at that point (again,
                // when it is already showing).
                bubbleDialog?.show()
            }
        }
        callback?.release()
    }

    fun refresh() {
        mHelper.tryClear()
    }

}
