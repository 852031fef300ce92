/*
 * Hides both the search result and auto result panels of the friends list; it touches views, so it
 * must run on the main thread.
 */
package gift

import android.view.View
import mobi.renvitec.im.widget.fragment.FriendsListFragment

class HideSearchResultsRunnable(
    private val  fragment: FriendsListFragment
): Runnable {

    override fun run() {
        fragment.binding.searchResultLay.visibility = View.GONE
        fragment.binding.autoResultLay.visibility = View.GONE
    }
}
