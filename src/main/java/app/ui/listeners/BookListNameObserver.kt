/*
 * Stores the fetched book-list name on the manager activity and shows it in the title view.
 * value.data is read without a null check, so it has to be present.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import android.widget.TextView
import booklist.BookListInfoResult
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.BookListManagerActivity

internal class BookListNameObserver(private val activity: BookListManagerActivity) : Lambda<Unit>(1),
    Function1<BookListInfoResult, Unit> {
    override fun invoke(value: BookListInfoResult) {
        activity.bookListTitle = value.data.bookListName
        val titleView = activity.findViewById(R.id.cby) as TextView
        val data = value.data
        titleView.setText(data.bookListName)
    }
}
