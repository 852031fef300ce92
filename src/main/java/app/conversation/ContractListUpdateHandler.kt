/*
 * Applies contact-group search results to ContractListActivity. A non-empty list clears the
 * no-data flag, and the activity's loading check then runs. The top spacing header gets its label
 * only when groups exist, and groupAdapter is handed the new list.
 */
package app.conversation

import app.chat.model.GroupListResult
import com.toon.novel.ease.R
import mobi.renvitec.im.widget.activity.ContractListActivity

class ContractListUpdateHandler(
    private val activity: ContractListActivity
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // A null value is treated like an empty list; any value that is not an ArrayList fails the
        // cast.
        val contractGroups = it as ArrayList<GroupListResult.GroupItem>?
        if (!contractGroups.isNullOrEmpty()) {
            activity.showNoData = false
        }
        activity.checkLoadingDone()

        activity.topSpacing.text =
            if (contractGroups == null || contractGroups.isEmpty()) null
            else activity.resources.getString(R.string.b72)
        activity.topSpacing.notifyDataSetChanged()

        activity.groupAdapter.items = contractGroups
        activity.groupAdapter.notifyDataSetChanged()
    }
}
