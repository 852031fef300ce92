/*
 * Listens for the ad view's attach and detach. On attach it reads the view's logTag and builds a
 * deferred lambda describing the WebView layout width and height.
 */
package ads.h5

import android.view.View
import mobi.renvitec.ads.supplier.api.h5.AbsH5AdView

class H5AttachListener(private val view: AbsH5AdView) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        view.logTag
        val layoutLog = {
            buildString {
                append("wv layout(")
                append(view.wv.layoutParams.width)
                append(", ")
                append(view.wv.layoutParams.height)
                append(") ")
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
