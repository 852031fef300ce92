package app.reader5

import app.util2.PrefsUtil

/**
 * Run on a worker thread when LanguageChangeHandler is first registered: restores the fast-read
 * flag that FastModeSetter stored, keeping the current value when nothing is stored yet.
 */
object SubscriberInitTask : () -> Unit {
    override fun invoke() {
        LithoLogger.d("ReaderKit") { InitializeLog().toString() }
        LanguageChangeHandler.enabled = PrefsUtil.getBoolean("SP_KEY_READ_FAST_MODE", LanguageChangeHandler.enabled)
    }
}
