/*
 * Shows a non-dimmed, non-focusable guide bubble placed with BubbleDialog.Position.TOP, built from
 * a rounded colored BubbleLayout and an inflated content view. The content's button dismisses the
 * bubble and calls dismissCallback. isShowing makes repeated show() calls no-ops while the bubble
 * is up. The dialog is its own dismiss listener and clears that flag, so any way of closing it
 * lets it be shown again.
 */
package app.ui.bubble

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.toon.novel.ease.R
import app.util2.DeviceInfo2
import mobi.renvitec.widget.bubbledialog.BubbleDialog
import mobi.renvitec.widget.bubbledialog.BubbleLayout

class GuideBubbleDialog(context: Context, @JvmField val dismissCallback: () -> Unit) :
    BubbleDialog(context), DialogInterface.OnDismissListener {
    @JvmField
    var isShowing = false

    /**
     * Bubble and content views are assigned at construction, before onCreate runs.
     */
    init {
        setPosition(BubbleDialog.Position.TOP)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setBubbleRadius(DeviceInfo2.getCachedInt(8))
        bubbleLayout.setBubbleColor(context.resources.getColor(R.color.o0))
        bubbleView = bubbleLayout
        val content = LayoutInflater.from(context).inflate(R.layout.a8s, null)
        contentLayout = content
        // A layout without this ID makes construction fail with a NullPointerException.
        val button = content.findViewById<TextView>(R.id.bik)!!
        // The button closes the bubble and tells the owner through dismissCallback.
        button.setOnClickListener {
            dismiss()
            dismissCallback()
        }
        setOnDismissListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Key events go to the window behind, and this flag also turns on FLAG_NOT_TOUCH_MODAL.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val layoutParams = window?.attributes
        // The window is sized to its content rather than the dialog default.
        layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Runs for button, back-key and outside-touch dismissals alike, re-enabling show().
        isShowing = false
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return super.onTouchEvent(motionEvent)
    }

    override fun show() {
        if (isShowing) {
            return
        }
        super.show()
        // Set only after super.show() returns, so a failed show leaves the flag false.
        isShowing = true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
