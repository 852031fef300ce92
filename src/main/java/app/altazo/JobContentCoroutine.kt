package app.altazo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

suspend fun _jobContentCoroutine(
    viewModel: AltaZoViewModel,
    jobDetail: Ref.ObjectRef<Job?>,
) {
    // With an episode id set, content loads at once and never waits on the detail job.
    if (viewModel.episodeId != AltaZoTopViewHolder.UNSET_VALUE) {
        viewModel.loadContent()
    } else {
        // Without an episode the content depends on the detail, so wait for that job first
        jobDetail.element?.join()
        // Cleared after the join, so a later run through this branch skips the wait.
        jobDetail.element = null
        viewModel.loadContent()
    }
}
