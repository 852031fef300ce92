/*
 * Fills the friend list adapter with the response data and redraws the whole list.
 */
package app.conversation

import android.view.View
import app.chat.model.ListResponse
import mobi.renvitec.im.widget.activity.HelloFriendActivity

class HelloFriendDataHandler(private val activity: HelloFriendActivity) : (ListResponse?) -> Unit {
    override fun invoke(result: ListResponse?) {
        val userResult = result
        val size = userResult?.data?.size ?: 0
        // This only ever hides the empty-state layout: a null or empty response leaves its
        // visibility unchanged.
        if (size > 0) {
            activity.binding.pageNoDataLayout.root.visibility = View.GONE
        }
        activity.friendAdapter.items = userResult?.data
        activity.friendAdapter.notifyDataSetChanged()
    }
}
