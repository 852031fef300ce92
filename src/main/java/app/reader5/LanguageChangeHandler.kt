package app.reader5

import handler.WorkerHelper
import model.state.StringPair
import app.util2.AppHelper
import z60.k_2

object LanguageChangeHandler {

    var enabled = false

    @JvmStatic
    fun isDisabled(): Boolean {
        AppHelper.isDevBuild()
        return false
    }

    /**
     * The event's contents are ignored, and LanguageChangedTask is handed to the main thread.
     */
    @k_2
    fun onReceiveLanguageChanged(event: StringPair) {
        WorkerHelper.runOrPostOnMain(LanguageChangedTask)
    }

}
