/*
 * Shows the detail screen's loading overlay while the observed flag is true and hides it
 * otherwise.
 */
package detail

import androidx.core.view.isVisible
import mobi.renvitec.contentdetail.activity.ContentDetailActivity

// 加载状态观察者
class LoadingVisibilityObserver(private val activity: ContentDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        activity.binding.loadingBinding.root.isVisible = isLoading
    }
}
