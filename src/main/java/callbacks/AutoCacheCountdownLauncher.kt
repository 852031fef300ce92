/*
 * Runs the auto-cache countdown for a draft editor. It pauses autosave, marks the draft as
 * auto-cached, and then restarts autosave after a delay.
 */
package callbacks

import androidx.lifecycle.viewModelScope
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutoCacheCountdownLauncher(
    private val strategy: NovelDraftEditStrategy
) : () -> Unit {

    override fun invoke() {
        strategy.model.viewModelScope.launch {
            if (strategy.model.hasPendingAutoCache) {
                val length = strategy.editText?.text?.length ?: 0
                // The tip and the extra cache only happen when a cache is pending, the text has
                // more than one character and tips are enabled.
                if (length > 1 &&
                    strategy.showTipsDialog
                ) {
                    strategy.state.errorMessage.value =
                        strategy.editText?.context?.getString(R.string.b4_)
                    strategy.model.autoCacheDraft()
                    strategy.cancelAutoSave()
                    // Holds the tip for one second before the auto-cached state is published.
                    delay(1000)
                }
            }

            strategy.cancelAutoSave()
            // LiveData.value must be set on the main thread.
            withContext(Dispatchers.Main) {
                strategy.state.autoCached.value = true
                strategy.model.autoCacheCount.value =
                    strategy.cache.backupDraftId
            }

            // Autosave resumes one second after the auto-cached state is shown.
            delay(1000)
            strategy.startAutoSave()
        }
    }
}
