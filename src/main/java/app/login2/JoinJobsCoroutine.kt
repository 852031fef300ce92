/*
 * Suspends the caller until both the detail and share jobs complete.
 */
package app.login2

import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

suspend fun joinJobs(
  detailJob: Job,
  shareJob: Job
) {
  val jobs = listOf(detailJob, shareJob)
  jobs.joinAll()
}
