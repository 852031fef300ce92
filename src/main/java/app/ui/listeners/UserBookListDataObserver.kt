/*
 * Switches the user book-list screen between three states from a model result: the list, an empty
 * placeholder, or a page load error.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.BookListAdapter
import app.util2.ApiRequests
import mobi.renvitec.module.usercenter.models.BookListModel
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.UserBookListActivity

internal class UserBookListDataObserver(private val activity: UserBookListActivity) :
    Lambda<Unit>(1), Function1<BookListModel?, Unit> {
    override fun invoke(value: BookListModel?) {
        if (ApiRequests.isSuccessResponse(value)) {
            // Each entry of data is one of the user's book lists.
            val listItems: List<BookListModel.BookListGroup>? = value?.data

            if (listItems != null && !listItems.isNullOrEmpty()) {
                // 8 and 0 are View.GONE and View.VISIBLE: the placeholder is hidden and the list
                // is shown.
                activity.noBookView.visibility = 8
                activity.bookListContainer.visibility = 0

                val countText = activity.findViewById(R.id.mt) as TextView
                val countFormat = activity.resources.getString(R.string.hi)
                // The format string is filled with the number of lists, so three lists format the
                // value 3.
                val countString = String.format(countFormat, listItems?.size)
                countText.text = countString

                // A new adapter is created and attached on every successful, non-empty result,
                // replacing any earlier one.
                val adapter = BookListAdapter(activity.viewModel)
                val recyclerView = activity.findViewById(R.id.mo) as RecyclerView
                recyclerView.adapter = adapter
                adapter.setData(listItems)
            } else {
                // A successful but empty result shows the placeholder and clears any earlier page
                // error.
                activity.noBookView.visibility = 0
                activity.bookListContainer.visibility = 8
                activity.hidePageLoadError()
            }
        } else {
            // A failed response hides both views and shows the page error instead.
            activity.noBookView.visibility = 8
            activity.bookListContainer.visibility = 8
            activity.showPageLoadError()
        }
    }
}
