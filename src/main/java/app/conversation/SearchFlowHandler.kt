/*
 * Receives paged friend-search results for ContractListActivity. Because submitData suspends, each
 * page set is submitted to friendAdapter in a coroutine launched from the scope
 * AppUtils.lifecycleFlow gives for the activity.
 */
package app.conversation

import app.model4.UserInfo
import androidx.paging.PagingData
import app.fiction.reader.AppUtils
import kotlinx.coroutines.launch
import mobi.renvitec.im.widget.activity.ContractListActivity

class SearchFlowHandler(
    private val activity: ContractListActivity
) : (Any?) -> Unit {

    override fun invoke(pagingData: Any?) {
        val pageData = pagingData as PagingData<UserInfo>
        AppUtils.lifecycleFlow(activity).launch {
            activity.friendAdapter.submitData(pageData)
        }
    }
}
