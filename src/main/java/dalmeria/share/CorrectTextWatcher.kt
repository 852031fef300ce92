/*
 * Keeps the correction screen's counter label and the enabled state of c in step with the text
 * after each edit.
 */
package dalmeria.share

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity

class CorrectTextWatcher(private val userCorrectActivity: UserCorrectActivity) : TextWatcher {

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as zero characters, so the label reads 0/100 and c is disabled.
        userCorrectActivity.binding.countTextView.setText("${editable?.length ?: 0}/100")
        userCorrectActivity.binding.c.isEnabled = (editable?.length ?: 0) > 0
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
}
