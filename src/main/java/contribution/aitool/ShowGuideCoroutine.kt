package contribution.aitool

import android.view.View
import android.view.ViewGroup
import app.dispatch.MultiActionTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    companion object {
        /**
         * Runs the guide in [scope]. A failure while waiting or posting is caught, so it never
         * reaches the scope.
         */
        @JvmStatic
        fun launchGuarded(scope: CoroutineScope, targetView: View, parent: ViewGroup): Job =
            scope.launch { runCatching { ShowGuideCoroutine(targetView, parent).run() } }
    }
}
