/*
 * Sets MessageFixActivity's progress bar to each observed value, which must be an Int.
 */
package app.conversation

import mobi.renvitec.im.widget.activity.MessageFixActivity

class ProgressHandler(
    private val activity: MessageFixActivity
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        activity.binding.progressBar.progress = it as Int
    }
}
