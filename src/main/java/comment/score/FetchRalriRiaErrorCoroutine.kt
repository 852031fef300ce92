/*
 * Reports a failed score fetch for the content id, with no error code and the exception's message.
 */
package comment.score

import ralriria.RalriRiaReporter

internal class FetchRalriRiaErrorCoroutine(private val viewModel: RalriRiaViewModel, private val contentId: Int) {

    fun run(e: Exception) {
        RalriRiaReporter.reportFetchScoreFailed(contentId, null, e.message)
    }
}
