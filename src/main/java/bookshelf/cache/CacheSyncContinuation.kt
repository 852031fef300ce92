/*
 * Saves the given statuses through the fragment's view model on a worker thread, then posts
 * ToggleEvent(false) on the main dispatcher. The post is launched only after saveContents returns,
 * so subscribers receive it after the write.
 */
package bookshelf.cache

import app.diagnostics2.DebugLog
import app.content5.RemoveContentLog
import app.data.Status
import app.download2.ToggleEvent
import handler.WorkerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CacheSyncContinuation(
    private val fragment: BookshelfDbChildFragment<Status>,
    private val list: List<Status>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        DebugLog.d(viewModel.tag, RemoveContentLog(list))
        // Throws unless called off the main thread; the save below must not run on the UI thread.
        WorkerHelper.requireWorkerThread()
        viewModel.saveContents(list)
        scope.launch(Dispatchers.Main) {
            EventBus.getDefault().post(ToggleEvent(false))
        }
    }
}
