package preload

import kotlinx.coroutines.delay

/**
 * After the task's timeoutMillis, ends it as failed with "timeout"; SafeResumeCallback ignores
 * this if the fetch already ended.
 */
suspend fun CartoonImagePrefectController.PreloadTask.timeoutCoroutine(
    end: (Boolean, String) -> Unit
) {
    delay(this.timeoutMillis)
    end(false, "timeout")
}
