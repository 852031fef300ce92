/*
 * Rebuilds the word-count label on each edit of the description text, then copies the text as a
 * string into the view model's edited info when that info is non-null.
 */
package app.contribution.listeners

import android.text.Editable
import android.widget.TextView
import com.toon.novel.ease.R
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class DescriptionTextHandler(
    @JvmField val activity: ContributionEditRoleInfoActivity,
    @JvmField val tvWordCount: TextView
) : Function1<Editable, Unit> {
    override fun invoke(e: Editable) {
        // For 12 typed characters this yields "(12/500)"; the count is not capped, so longer text
        // still shows its real length.
        val count = "(${e.length}/500)"
        val hint = activity.getString(R.string.sk)
        // The count goes in front of the label's last character
        val textBuilder = StringBuilder(hint)
        textBuilder.insert(textBuilder.length - 1, count)
        tvWordCount.text = textBuilder
        activity.getRoleInfoViewModel().editedInfo?.description = e.toString()
    }
}
