/*
 * Handles a friends search response: schedules an AutoResultVisibilityTask told whether the
 * response had no users, then replaces the search adapter's contents with those users.
 */
package gift

import androidx.paging.PagingData
import app.buffer.CollectionUtils2
import app.model4.UserInfo
import handler.MainThread
import mobi.renvitec.im.widget.fragment.FriendsListFragment
import app.chat.model.ListResponse

internal class FriendsListDataHandler(
    private val fragment: FriendsListFragment
) : (ListResponse?) -> Unit {
    override fun invoke(response: ListResponse?) {
        val isEmpty: Boolean = CollectionUtils2.isEmpty(response?.data)
        // The delayed post makes the visibility task run after this method returns, so after the
        // adapter submit below.
        MainThread.mainHandler.postDelayed(
            AutoResultVisibilityTask(fragment, isEmpty),
            200
        )
        val searchAdapter = fragment.searchAdapter
        // The list becomes empty when the response is null.
        searchAdapter.submitData(fragment.lifecycle, PagingData.from(response?.data.orEmpty()))
        searchAdapter.notifyDataSetChanged()
    }
}
