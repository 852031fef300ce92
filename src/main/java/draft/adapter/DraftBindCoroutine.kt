/*
 * Deletes one draft through the repository and then removes its local error-correction entry. It
 * is invoked with a coroutine scope and calls deleteDraft with the view model's maxCount and
 * contentId plus the draft id. It then switches to the main thread to write the position into
 * draftCount. Last, it starts a separate IO coroutine keyed by the content and draft ids.
 * DebugToastAction builds a custom toast whose text is prefixed with "ClientDebug:".
 */
package draft.adapter

import android.view.LayoutInflater
import android.widget.TextView
import api.writing.ContentSyncInfo
import app.core.ViewUtils
import app.support.ToastHelper
import app.ui.text.deleteErrorCorrectionItem
import app.util2.AppHelper
import com.toon.novel.ease.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraftBindCoroutine(
    private val holder: ContentDraftAdapter.ContentDraftViewHolder,
    private val contentSyncInfo: ContentSyncInfo,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = holder.viewModel
        val repository = vm.draftRepository
        val baseResponse = repository.deleteDraft(
            vm.maxCount,
            vm.contentId,
            contentSyncInfo.id
        )
        withContext(Dispatchers.Main) {
            // Written before the null check, so draftCount gets the position even when the
            // response is null.
            vm.draftCount.value = position
            if (baseResponse == null) return@withContext
            val prepared = baseResponse.message
            if (prepared != null) {
                DebugToastAction(holder = holder, message = prepared)
                requireNotNull(AppHelper.config)
            }
            // These returns leave only the withContext block, so the cleanup launch below runs in
            // every case where deleteDraft returns.
            return@withContext
        }
        // This scope has no parent, so the cleanup is not cancelled with the view model's scope.
        // Both ids are converted to Long.
        CoroutineScope(Dispatchers.IO).launch {
            deleteErrorCorrectionItem(
                holder.viewModel.contentId.toLong(),
                contentSyncInfo.id.toLong()
            )
        }
    }

    class DebugToastAction(
        private val holder: ContentDraftAdapter.ContentDraftViewHolder,
        private val message: String
    ) : () -> Unit {
        override fun invoke() {
            val context = holder.context
            val content = "ClientDebug: $message"
            val toast = ToastHelper.createToast(context, 17, 0, 0)
            // Inflated with a null root, so the toast view has no parent layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.fq, null)
            ViewUtils.showCustomToast(
                view.findViewById<TextView>(R.id.zm),
                content,
                toast,
                0,
                view
            )
        }
    }
}
