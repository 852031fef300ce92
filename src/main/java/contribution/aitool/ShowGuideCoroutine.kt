package contribution.aitool

import android.view.View
import android.view.ViewGroup
import app.dispatch.MultiActionTask
import kotlinx.coroutines.suspendCancellableCoroutine

class ShowGuideCoroutine(
    private val targetView: View,
    private val parent: ViewGroup,
) {
    suspend fun run(): Boolean {
        if (!AiToolHelper.optimizerEnabled) {
            // Suspends until the helper resumes the stored continuation
            suspendCancellableCoroutine<Unit> { cont -> AiToolHelper.resumeContinuation = cont }
        }
        // Returns whether the task was queued on the view, not whether the guide appeared.
        return targetView.post(MultiActionTask(parent, targetView, 6))
    }
}
