/*
 * Marks the update as failed with postValue, so it can be called off the main thread.
 */
package comment.score

import ralriria.RalriRiaReporter

internal fun RalriRiaViewModel.handleUpdateScoreError(
    e: Exception, contentId: Int
) {
    resultStatus.postValue(-1)
    // No server error code exists for a thrown exception, so only its message is reported.
    RalriRiaReporter.reportUpdateScoreFailed(contentId, null, e.message)
}
