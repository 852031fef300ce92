/*
 * Hides the given no-data view on click and runs the owner's filter loading again.
 */
package app.booklist

import android.view.View
import android.view.ViewGroup

class NoDataRetryListener(
    val noDataView: ViewGroup,
    val owner: ContentListFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        noDataView.visibility = View.GONE
        owner.loadFilters()
    }
}
