/*
 * On click, hides the error view and asks the fragment's adapter to refresh; with PageSource, that
 * reload starts again from page 0.
 */
package app.booklist

import android.view.View
import android.view.ViewGroup

class RetryClickListener(
    private val errorView: ViewGroup,
    private val contentTabListFragment: ContentTabListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        errorView.visibility = View.GONE
        contentTabListFragment.adapter.refresh()
    }
}
