/*
 * Switches the check-in page between its calendar list and its empty or error state, based on a
 * tag list. A null or empty list hides the calendar and then shows one of two things, depending on
 * the view model's loadError flag. If the flag is true, it shows the load error message; otherwise
 * it shows the empty view. A non-empty list shows the calendar and hands the items to the list
 * adapter.
 */
package app.listeners

import android.view.View
import app.contribution.TagList
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInStateObserver(private val activity: AuthorCheckInActivity) :
    Function1<TagList, Unit> {
    override fun invoke(p1: TagList) {
        when {
            p1.items.isNullOrEmpty() -> {
                if (activity.checkInViewModel.loadError.value == true) {
                    activity.setCalendarVisible(false)
                    activity.binding.statusTextView.text = activity.getString(R.string.ty)
                    activity.binding.messageTextView.visibility = View.VISIBLE
                    // A null error message is shown as blank text.
                    activity.binding.messageTextView.text =
                        activity.checkInViewModel._pageLoadErrorMessage ?: ""
                    activity.binding.emptyView.visibility = View.GONE
                } else {
                    activity.setCalendarVisible(false)
                    activity.binding.emptyView.visibility = View.VISIBLE
                    activity.binding.messageTextView.text = ""
                    activity.binding.statusTextView.text =
                        activity.getString(R.string.ty)
                }
            }

            else -> {
                activity.setCalendarVisible(true)
                activity.binding.statusTextView.text = activity.getString(R.string.w_)
                activity.checkInListAdapter.setItems(p1.items as List<Any>)
            }
        }
    }
}
