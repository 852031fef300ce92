/*
 * Holds one lazily inflated loading view, which show attaches to container and hide detaches.
 */
package app.syrenor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.DeviceInfo2
import com.toon.novel.ease.R

class LoadingPageAdapter(val container: ViewGroup, val bottomMargin: Int) {

    private val lazyView: View by lazy {
        LayoutInflater.from(container.context).inflate(R.layout.ah4, container, false).apply {
            // The bkj child's bottom margin is set from DeviceInfo2.getCachedInt(bottomMargin),
            // and only for positive values.
            if (bottomMargin > 0) {
                (findViewById<View>(R.id.bkj)?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    bottomMargin = DeviceInfo2.getCachedInt(this@LoadingPageAdapter.bottomMargin)
                }
            }
        }
    }

    fun getView(): View {
        return lazyView
    }

    fun hide() {
        container.removeView(getView())
    }

    /**
     * 显示加载页面.
     * @param atPosition 被添加进[container]中的位置
     */
    fun show(atPosition: Int, click: View.OnClickListener) {
        // Detaching first lets show be called repeatedly, since addView rejects a view that
        // already has a parent.
        hide()

        // A negative position appends the view at the end.
        if (atPosition < 0) {
            container.addView(getView())
        } else {
            container.addView(getView(), atPosition)
        }
        getView().visibility=View.VISIBLE

        getView().setOnClickListener(click)
    }

}
