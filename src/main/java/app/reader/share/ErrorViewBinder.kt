/*
 * Mirrors navigation updates onto an error panel: an Error update shows the panel, makes it
 * clickable and sets its text, and any other type hides it. Null views are skipped.
 */
package app.reader.share

import android.view.View
import android.widget.TextView
import mobi.renvitec.module.basereader.activity.BaseReadActivity
import reader.episode.EpisodeScheduler
import app.reader.BaseReadViewModel

class ErrorViewBinder(
    private val activity: BaseReadActivity<*>,
    private val errorView: View?,
    private val errorTextView: TextView?,
    private val originalText: CharSequence,
) : (EpisodeScheduler.Navigation<*>) -> Unit {

    // 错误显示
    override fun invoke(b: EpisodeScheduler.Navigation<*>) {
        when (b.type) {
            BaseReadViewModel.UpdateType.Error -> {
                val message = b.tag
                errorView?.run {
                    visibility = View.VISIBLE
                    isClickable = true
                }
                // A null or empty tag restores the text given at construction, so a message from
                // an earlier error does not linger.
                if (message.isNullOrEmpty()) {
                    errorTextView?.text = originalText
                } else {
                    errorTextView?.text = message
                }
            }
            else -> {
                errorView?.run {
                    visibility = View.GONE
                }
            }
        }
    }
}
