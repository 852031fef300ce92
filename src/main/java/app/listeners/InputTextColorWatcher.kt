/*
 * Recolours the confirm text after every edit: non-empty text gets color ij, and empty or null
 * text gets q3, so the button's colour shows whether anything was entered.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import app.util2.resolveColor
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity

class InputTextColorWatcher(
    private val activity: AuthorInfoEditActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0 and takes the empty branch.
        if ((s?.length ?: 0) > 0) {
            activity.binding.confirmTextView.setTextColor(resolveColor(activity, R.color.ij))
        } else {
            activity.binding.confirmTextView.setTextColor(resolveColor(activity, R.color.q3))
        }
    }
}
