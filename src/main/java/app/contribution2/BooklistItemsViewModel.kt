package app.contribution2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.core2.UserManager
import app.net.request.RequestBuilder
import app.contentdetail.viewmodel.ListenerDispatcher
import app.profile.model.BookItem
import app.profile.model.BookListPage
import booklist.BookListInfoResult

class BooklistItemsViewModel(app: Application) : AndroidViewModel(app) {

    @JvmField var booklistId: Int = 0
    val listData = MutableLiveData<List<BookItem>>()
    val booklistInfoLiveData = MutableLiveData<BookListInfoResult>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /** Whether the last book list update succeeded (set by the update's JSON listener). */
    @JvmField val successLiveData = MutableLiveData<Boolean>()
    /**
     * The reply of the last booklist update (DataObserver 2), the list's info that the manager shows
     * as its title, and that one arrived (the manager's loading flag, which reloads the items).
     */
    @JvmField val result = booklistInfoLiveData
    @JvmField val loaded = loadingLiveData
    var userId: Long = UserManager.getUserId()

    /**
     * Fetches at most 18 items of the given booklist, with cacheable turned off.
     */
    fun loadBooklistItems(type: Int, booklistId: Int) {
        this.booklistId = booklistId
        val options = RequestBuilder.Options()
        options.withParam("user_id", userId)
        options.withParam("type", type)
        options.withParam("booklist_id", booklistId)
        // The limit is passed as the string "18", while the other parameters are numbers.
        options.withParam("limit", "18")
        options.cacheable = false
        val builder =
            options.execute(
                "GET",
                "/api/v2/renvitec-api/userZone/booklistItems",
                BookListPage::class.java
            )
        @Suppress("UNCHECKED_CAST")
        builder.successListener = ListenerDispatcher(this, 1) as RequestBuilder.ItemListener<BookListPage>
    }
}
