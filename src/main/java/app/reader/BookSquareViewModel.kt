/*
 * Builds the book-square entrance view model, which on construction sends a GET for the entrance
 * config with the cache skipped and attaches a success listener and a response handler, both bound
 * to itself. Entrance visibility is published through a mutable and read-only LiveData pair, and
 * the nested factory creates instances from a stored view and page.
 */
package app.reader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutine.BaseViewModel
import feed2.DispatchingCallback
import app.net.request.RequestBuilder
import app.social2.BookSquareEntrance
import app.contribution3.ApiResponseHandler

internal class BookSquareViewModel(
    @JvmField val entranceView: EntranceView?,
    val entrancePage: EntrancePage
) : BaseViewModel() {

    enum class EntrancePage {
        BOOK_SHELF_PAGE, SEARCH_PAGE
    }

    @JvmField
    val mutableVisible = MutableLiveData<Boolean>()
    val visible: LiveData<Boolean> = mutableVisible

    /** Whether the entrance is shown; the book-shelf page writes it from [visible]. */
    var entranceVisible: Boolean = false
    @JvmField
    var query: String? = null

    init {
        val options = RequestBuilder.Options()
        // Skipping the cache makes each new instance fetch the current config from the server.
        options.setSkipCache(true)
        val bookSquareRequest = options.execute(
            "GET",
            "/api/v2/new/activity/book-square/config",
            BookSquareEntrance::class.java
        )
        // The cast cannot be checked at runtime because generic types are erased.
        @Suppress("UNCHECKED_CAST")
        bookSquareRequest.successListener = DispatchingCallback(this, 3) as RequestBuilder.ItemListener<BookSquareEntrance>
        bookSquareRequest.responseListener = ApiResponseHandler(this, 2)
    }

    class BookSquareViewModelFactory(
        private val entranceView: EntranceView?,
        private val entrancePage: EntrancePage
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not consulted, and each call builds a new BookSquareViewModel from the
         * stored view and page.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BookSquareViewModel(entranceView, entrancePage) as T
        }
    }
}
