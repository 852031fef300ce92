package app.contribution2

import mobi.renvitec.module.usercenter.models.BookListModel
import androidx.appcompat.view.menu.a_2
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class BooklistResponseListener<T>(
    private val continuation: Continuation<BookListModel>
) : ApiRequests.ResponseListener<BookListModel> {

    /**
     * The data, call code and headers are ignored. Only null is passed with the continuation.
     */
    override fun onResponse(data: BookListModel?, callCode: Int, headers: Map<String, List<String>>?) {
        a_2.j(continuation, null, SafeExecutor.createRethrowRunner(), "Continuation.safeResume")
    }
}
