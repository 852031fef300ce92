/*
 * Handles an exception thrown during score submission by posting -1 to scoreStatus and reporting
 * the failure without an error code.
 */
package comment.score

import ralriria.RalriRiaReporter

internal class SubmitRalriRiaErrorCoroutine(private val viewModel: RalriRiaViewModel, private val contentId: Int) {

    fun run(e: Exception) {
        viewModel.scoreStatus.postValue(-1)
        RalriRiaReporter.reportSubmitScoreFailed(contentId, null, e.message)
    }
}
