/*
 * Sends a GET request that deletes one contribution content by its id. The response goes to a
 * MultiResultHandler built from the view model and the argument 0, which is cast to the listener
 * type the request expects.
 */
package app.contribution3

import app.util2.ApiRequests
import api.writing.ActionButtonResponse

class DeleteContentCoroutine(private val contentId: Int, private val viewModel: ContributionViewModel){
    fun invokeSuspend() {
        val params = HashMap<String, String>(1)
        params["id"] = contentId.toString()
        val listener = MultiResultHandler(viewModel, 0)
        @Suppress("UNCHECKED_CAST")
        ApiRequests.get("/api/contribution/deleteContent", params, listener as ApiRequests.ResponseListener<ActionButtonResponse>, ActionButtonResponse::class.java)
    }
}
