/*
 * Click handler that hides the given error view and makes the owning fragment load its filters
 * again.
 */
package app.booklist

import android.view.View
import android.view.ViewGroup

class LoadErrorRetryListener(
    val loadErrorView: ViewGroup,
    val owner: ContentListFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        loadErrorView.visibility = View.GONE
        owner.loadFilters()
    }
}
