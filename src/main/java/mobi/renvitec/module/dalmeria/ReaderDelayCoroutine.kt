package mobi.renvitec.module.dalmeria

import kotlinx.coroutines.delay

suspend fun ReaderDelayCoroutine(activity: FictionReadActivity) {
    // The reader becomes ready only 500 ms later; if the coroutine is cancelled during the delay,
    // setReady is never called.
    delay(500L)
    activity.readerManager.setReady(true)
}
