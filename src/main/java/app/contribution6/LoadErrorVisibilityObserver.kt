/*
 * Shows or hides the fragment's load error view to match a boolean.
 */
package app.contribution6

import android.view.View
import com.toon.novel.ease.R

class LoadErrorVisibilityObserver(private val fragment: PushmoreDetailListFragment) :
    Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        // The view is looked up on each call, and GONE also frees its layout space.
        val errorView = fragment.binding.root.findViewById<View>(R.id.bki)
        errorView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
