/*
 * Feeds each PagingData of users to the fragment's header adapter; submitData suspends, so it is
 * launched from AppUtils.lifecycleFlow(fragment).
 */
package gift

import androidx.paging.PagingData
import app.model4.UserInfo
import app.fiction.reader.AppUtils
import kotlinx.coroutines.launch
import mobi.renvitec.im.widget.fragment.FriendsListFragment

internal class FriendsListSearchHandler(
    private val fragment: FriendsListFragment
) : (PagingData<UserInfo>) -> Unit {
    override fun invoke(data: PagingData<UserInfo>) {
        AppUtils.lifecycleFlow(fragment).launch {
            fragment.headerAdapter.submitData(data)
        }
    }
}
