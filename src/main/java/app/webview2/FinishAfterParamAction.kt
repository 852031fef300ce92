/*
 * Reads the _finish_after query parameter and schedules the activity to finish after that many
 * seconds.
 */
package app.webview2

import android.net.Uri
import androidx.activity.ComponentActivity
import app.coroutine.lifecycleFlow
import kotlinx.coroutines.launch

class FinishAfterParamAction(private val uri: Uri, private val activity: ComponentActivity) : () -> Unit {
  override fun invoke() {
    // For example, _finish_after=5 finishes after five seconds, while a missing, non-numeric, zero
    // or negative value schedules nothing.
    uri.getQueryParameter("_finish_after")?.toIntOrNull()?.takeIf { it > 0 }?.let {
      activity.lifecycleFlow().launch {
        finishActivityIfNeed(it, activity)
      }
    }
  }
}
