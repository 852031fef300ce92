package app.loading

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.coroutine.lifecycleFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turn on/off a loading view with minimum show duration.
 */
internal class MinDurationLoadingController(
    private val minDurationMillis: Long,
    private val loadingView: View,
    visible: Boolean
) {
    /**
     * Set by whichever comes first, the hide request or the timer; the second of the two hides the
     * view. Once set, hideLoading hides at once until a caller clears it again (the H5 reader does
     * on each load start).
     */
    var minDurationElapsed = false

    private var timerJob: Job? = null

    init {
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Will hide immediately, or after minimum duration elapsed.
     */
    fun hideLoading() {
        if (minDurationElapsed) {
            loadingView.visibility = View.GONE
        }
        minDurationElapsed = true
    }

    /**
     * Show immediately, and hide only after minimum duration elapsed.
     */
    fun showLoading() {
        loadingView.visibility = View.VISIBLE

        // The flag is already set, so no new timer starts and the next hideLoading hides at once.
        if (minDurationElapsed) {
            return
        }
        timerJob?.cancel()
        timerJob = (loadingView.context.let { it as? LifecycleOwner }?.lifecycleFlow() ?: GlobalScope).launch(Dispatchers.Main) {
            // If the context is not a LifecycleOwner, this runs in GlobalScope.
            delay(minDurationMillis)

            if (minDurationElapsed) {
                loadingView.visibility = View.GONE
            }
            minDurationElapsed = true
        }
    }
}
