/*
 * Requests a user's book list of one type from the user zone endpoint as an admin-zone call, and
 * wires the request to dispatcher objects built around this view model. Each dispatcher gets this
 * view model plus an integer selector, so which LiveData it updates is decided in its own code.
 */
package app.contribution2

import mobi.renvitec.module.usercenter.models.BookListModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callback2.CallbackDispatcher
import app.contribution3.ApiResponseHandler
import app.core2.UserManager
import app.net.request.RequestBuilder
import feed2.DispatchingCallback

class BooklistViewModel(app: Application) : AndroidViewModel(app) {
    @JvmField var booklistType: Int = 0
    var userId: Long = UserManager.getUserId()
    val booklistLiveData = MutableLiveData<BookListModel>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val requestListener = CallbackDispatcher(this, 12)

    fun loadBooklist(type: Int) {
        // Stored before the request starts, so handlers that read booklistType see the type of the
        // latest call.
        booklistType = type
        val options = RequestBuilder.Options()
        options.withParam("user_id", userId)
        options.withParam("type", type)
        options.withParam("is_admin_zone", true)
        val builder =
            options.execute(
                "GET",
                "/api/v2/renvitec-api/userZone/booklist",
                BookListModel::class.java
            )
        // The request listener gets the builder before the success and response listeners are
        // attached to it.
        requestListener.onRequest(builder)
        @Suppress("UNCHECKED_CAST")
        builder.successListener = DispatchingCallback(this, 4) as RequestBuilder.ItemListener<BookListModel>
        builder.responseListener = ApiResponseHandler(this, 4)
    }
}
