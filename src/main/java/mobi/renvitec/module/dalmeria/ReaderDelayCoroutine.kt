package mobi.renvitec.module.dalmeria

import kotlinx.coroutines.delay

suspend fun ReaderDelayCoroutine(activity: FictionReadActivity) {
    // The reader is marked loaded only 500 ms later; if the coroutine is cancelled during the
    // delay, loaded is never set.
    delay(500L)
    activity.readerManager.loaded = true
}
