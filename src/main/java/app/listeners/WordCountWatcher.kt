/*
 * Updates the auto-reply word counter after each edit of the watched text, showing the current
 * length out of 100.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class WordCountWatcher(
    private val activity: ContributionAuthorAutoReplySettingActivity
) : TextWatcher {

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun afterTextChanged(p0: Editable?) {
        activity.binding
        val length = p0?.toString()?.length
        // A null Editable leaves the counter untouched. For example, 42 chars shows "42/100". At
        // 100 or more the counter turns color q3, and below 100 it uses ow.
        if (length != null) {
            activity.tvWordCount.text = "$length/100"
            if (length >= 100) {
                activity.tvWordCount.setTextColor(activity.resources.getColor(R.color.q3))
            } else {
                activity.tvWordCount.setTextColor(activity.resources.getColor(R.color.ow))
            }
        }
    }
}
