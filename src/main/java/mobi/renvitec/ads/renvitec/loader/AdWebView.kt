/*
 * Provides a web view tagged with ToonAdViewMarker that records whether it was ever touched and
 * keeps a click listener without attaching it, so other code reads hasTouch and clickListener
 * instead.
 */
package mobi.renvitec.ads.renvitec.loader

import ad.local.view.ToonAdViewMarker
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import mobi.renvitec.widget.webview.ToonWebView

class AdWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ToonWebView(context, attrs, defStyleAttr, defStyleRes), ToonAdViewMarker {
    /**
     * Becomes true on the first touch event; nothing in this class sets it back.
     */
    var hasTouch = false
    var clickListener: View.OnClickListener? = null
        /**
         * Only setOnClickListener changes it.
         */
        private set


    override fun onTouchEvent(event: MotionEvent): Boolean {
        hasTouch = true
        // Recording the touch does not consume the event; normal web view handling still runs.
        return super.onTouchEvent(event)
    }

    // Keeps the listener instead of registering it on the view.
    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }
}
