/*
 * Loads a user's book lists with an uncached GET and suspends until one of the two listeners
 * resumes the continuation. A non-null result has its data posted to the view model's bookLists,
 * while a null result leaves bookLists unchanged.
 */
package app.contribution2

import mobi.renvitec.module.usercenter.models.BookListModel
import kotlin.coroutines.suspendCoroutine

class ContributionBooklistFetch {
    suspend fun fetch(userId: String?, viewModel: UserContributionViewModel) {
        val response = suspendCoroutine<BookListModel?> { cont ->
            val opts = app.net.request.RequestBuilder.Options()
            opts.withParam("user_id", userId)
            opts.cacheable = false
            val request = opts.execute(
                "GET",
                "/api/v2/renvitec-api/userZone/booklist",
                BookListModel::class.java
            )
            request.successListener = BooklistContinuationCallback(cont)
            request.responseListener = BooklistResponseListener(cont)
        }
        response?.let { viewModel.bookLists.postValue(it.data) }
    }
}
