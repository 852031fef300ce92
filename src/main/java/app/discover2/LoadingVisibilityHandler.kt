/*
 * Shows the fragment's loading view when called with true and removes it from layout (GONE) when
 * called with false.
 */
package app.discover2

import android.view.View
import kotlin.jvm.internal.Lambda
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

class LoadingVisibilityHandler(private val fragment: HotTopicWithSearchFragment) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        fragment.binding.loadingView.root.setVisibility(if (loading) View.VISIBLE else View.GONE)
    }
}
