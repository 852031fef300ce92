/*
 * Shows a short toast built from the bdu string and the topic_limit config value. The value
 * defaults to 2 when unset, and the Boolean is ignored.
 */
package post.ui

import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.util2.ConfigUtil
import com.toon.novel.ease.R

class TopicLimitToast(private val postFragment: PostFragment) : Function1<Boolean, Unit> {
    override operator fun invoke(b: Boolean) {
        ToastCompat.createShort(postFragment.getString(
            R.string.bdu,
            ConfigUtil.getIntOrDefault(AppHelper.getContext(), "topic_limit", 2)
        )).show()
    }
}
