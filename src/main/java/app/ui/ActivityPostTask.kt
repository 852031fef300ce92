/*
 * Adds a small floating view to the activity's content frame, inflated from a layout and labelled
 * from a string resource. Clicks on it go to a ClickDispatcher built from the callback and the
 * code 9.
 */
package app.ui

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.listeners.ClickDispatcher
import app.util2.AppHelper
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import app.callback4.ResultCallback
import kotlin.jvm.internal.Lambda

class ActivityPostTask(
    private val activity: Activity,
    private val cb: ResultCallback<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Posting to the decor view queues the insertion on the UI thread instead of doing it
        // during invoke.
        activity.window.decorView.post {
            // If the content view is not a FrameLayout, the task quietly adds nothing.
            val frameLayout = activity.findViewById<View>(android.R.id.content) as? FrameLayout ?: return@post
            // The view is inflated with a null parent, which keeps no parent layout params, so
            // they are set by hand below.
            val inflate = LayoutInflater.from(activity).inflate(R.layout.a41, null)
            // Pinned to the bottom end corner, 16dp from the end and 24dp from the bottom.
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.END
            layoutParams.marginEnd = DeviceInfo2.dpToPx(16)
            layoutParams.bottomMargin = DeviceInfo2.dpToPx(24)
            inflate.layoutParams = layoutParams
            frameLayout.addView(inflate)
            inflate.findViewById<TextView>(R.id.c3l).text = AppHelper.getApplication().getText(R.string.a8f)
            // The whole inflated view takes the click, not just its text.
            inflate.setOnClickListener(ClickDispatcher(cb, 9))
        }
    }
}
