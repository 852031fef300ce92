/*
 * Starts message recovery on the activity's view model, and does nothing when no view model is
 * attached.
 */
package app.conversation

import java.util.Objects
import mobi.renvitec.im.widget.activity.MessageFixActivity

suspend fun MessageFixActivity.startFix() {
    val viewModel = viewModel ?: return
    viewModel.recover()
    if (viewModel.state.get() == 1) {
        Objects.requireNonNull(this)
    }
}
