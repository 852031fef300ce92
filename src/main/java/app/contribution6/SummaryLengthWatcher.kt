/*
 * Cuts the summary field back to the dialog's maximum length whenever an edit makes it longer, and
 * shows a toast.
 */
package app.contribution6

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.DialogContributionInsertInfoBinding

class SummaryLengthWatcher(
    private val binding: DialogContributionInsertInfoBinding,
    private val dialog: InsertInfoDialog,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Deleting from the Editable re-enters this method, but the text then equals the maximum,
        // so nothing more is cut. With a maximum of 200 and 205 characters, delete(200, 205) drops
        // the last five.
        if (binding.c.length() > dialog.getSummaryMaxLength()) {
            s?.delete(
                dialog.getSummaryMaxLength(),
                binding.c.length()
            )
            Toast.makeText(dialog.activity, R.string.w3, Toast.LENGTH_SHORT).show()
        }
    }

}
