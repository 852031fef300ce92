/*
 * Sets the unlock view model's showAdLoading to true whenever the fragment's root view is attached
 * to a window, and to false once it detaches.
 */
package app.listener2

import android.view.View

/**
 * 根据根布局是否挂载到窗口更新 showAdLoading
 */
class AttachStateListener
    (val fragment: ChannelHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        val tag = fragment.TAG
        fragment.viewModel.showAdLoading.setValue(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val tag = fragment.TAG
        fragment.viewModel.showAdLoading.setValue(false)
    }
}
