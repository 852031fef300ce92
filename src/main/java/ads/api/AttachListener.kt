/*
 * When the view attaches to a window, calls the ad's release and then notifies its show callback;
 * detaching does nothing.
 */
package ads.api

import android.view.View

class AttachListener(private val ad: BaseApiAd<*>) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        ad.release()
        ad.showCallback?.onAdShow()
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
