/*
 * Shows the AI tool guide overlay across a parent view, pointing at a target view. When
 * AiToolHelper's optimizer flag is off, run first waits for AiToolHelper to resume the stored
 * continuation. It then posts the overlay creation to the target view's message queue. Once added,
 * the overlay advances through its steps via ShowGuideStateLambda and is removed by either that
 * lambda or ShowGuideDismissLambda. Both reset AiToolHelper.guideDismissed to false when they
 * remove it.
 */
package contribution.aitool

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util2.AppHelper
import com.toon.novel.ease.R
import renvitec.mobi.contribution.view.ContributionAiToolGuideView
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
        // The result is post's return value: true when the runnable was queued, which does not
        // mean the overlay has already been added.
        return targetView.post {
            // Set before the overlay is created; both removal paths set it back to false.
            AiToolHelper.guideDismissed = true
            val stateData = ContributionAiToolGuideView.StateData(
                ContextCompat.getDrawable(parent.context, R.drawable.a4z),
                parent.context.getString(R.string.d3),
                AppHelper.getContext().getString(R.string.cy),
                parent.context.getString(R.string.arf),
                ContributionAiToolGuideView.GuideState.NORMAL
            )
            val guideView = ContributionAiToolGuideView(parent.context, null, 0, stateData)
            // MATCH_PARENT in both directions makes the overlay cover the whole parent.
            guideView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            guideView.setTargetView(targetView)
            parent.addView(guideView)
            // Both callbacks hold this same parent and overlay, so they remove exactly the view
            // added here.
            guideView.onClickListener = ShowGuideStateLambda(guideView, parent)
            guideView.onGuideIgnore = ShowGuideDismissLambda(parent, guideView)
        }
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
