/*
 * Feeds each PagingData of friends to the fragment's friends adapter; submitData suspends, so it
 * is launched from AppUtils.lifecycleFlow(fragment).
 */
package gift

import androidx.paging.PagingData
import app.model4.UserInfo
import app.fiction.reader.AppUtils
import kotlinx.coroutines.launch
import mobi.renvitec.im.widget.fragment.FriendsListFragment

internal class FriendsListStateHandler(
    private val fragment: FriendsListFragment
) : (PagingData<UserInfo>) -> Unit {
    override fun invoke(state: PagingData<UserInfo>) {
        AppUtils.lifecycleFlow(fragment).launch {
            fragment.friendsAdapter.submitData(state)
        }
    }
}
