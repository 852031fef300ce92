/*
 * Sets the fragment's pager title from a string resource, falling back to a fixed English title
 * when the fragment is detached, then refreshes the pager.
 */
package gift

import com.toon.novel.ease.R
import mobi.renvitec.im.widget.fragment.FriendsListFragment

internal class RecentFriendsTitleUpdater(
    private val fragment: FriendsListFragment
) : () -> Unit {
    override fun invoke() {
        val title = fragment.activity?.resources?.getString(R.string.b1k) ?: "Recent @ friends"
        fragment.pager.text = title
        fragment.pager.notifyDataSetChanged()
    }
}
