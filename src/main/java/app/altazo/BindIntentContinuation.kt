/*
 * Waits for the content job, and also for the detail job when one was set, then tells the view
 * model to publish its final state.
 */
package app.altazo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

class BindIntentContinuation(
    private val jobDetail: Ref.ObjectRef<Job?>,
    private val jobContent: Job,
    private val viewModel: AltaZoViewModel
) {

    suspend fun run() {
        val detailJob = jobDetail.element
        if (detailJob != null) {
            listOf(
                detailJob,
                jobContent
            ).joinAll()
        } else {
            jobContent.join()
        }
        viewModel.onLoadCompleted()
    }
}
