/*
 * Starts the draft delete after the dialog answer. True builds a DraftBindCoroutine for the
 * holder's item and launches it on Dispatchers.IO in the scope taken from the holder's view model;
 * false does nothing.
 */
package draft.adapter

import api.writing.ContentSyncInfo
import app.core.AppUtils
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.LaunchSafeJob
import app.diagnostics2.HookHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraftConfirmCallback(
    private val holder: ContentDraftAdapter.ContentDraftViewHolder,
    private val contentSyncInfo: ContentSyncInfo,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (confirm) {
            val viewModel = holder.viewModel
            val scope = AppUtils.getViewModelScope(viewModel)
            val deleter = DraftBindCoroutine(
                holder = holder,
                contentSyncInfo = contentSyncInfo,
                position = position
            )
            val dispatcher = Dispatchers.IO
            // The handle keeps the launched delete job
            val handle = HookHolder<Unit>()
            // The same handle goes into the job body and then receives the collector wrapping the
            // Job returned by launch.
            handle.hook = ExceptionAwareCollector(
                scope.launch(dispatcher) { LaunchSafeJob(this, deleter, handle) }
            )
        }
    }
}
