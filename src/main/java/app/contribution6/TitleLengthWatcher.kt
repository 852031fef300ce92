/*
 * Cuts the title field back to the dialog's title maximum whenever an edit makes it longer, and
 * shows a toast.
 */
package app.contribution6

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.DialogContributionInsertInfoBinding

class TitleLengthWatcher(
    private val binding: DialogContributionInsertInfoBinding,
    private val dialog: InsertInfoDialog,
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // The length is read from binding.c rather than from editable, so the watcher relies on
        // being attached to that field. With a maximum of 30, a 35-character title loses positions
        // 30 to 34.
        if (binding.c.length() > dialog.getTitleMaxLength()) {
            editable?.delete(
                dialog.getTitleMaxLength(),
                binding.c.length()
            )
            Toast.makeText(dialog.activity, R.string.s7, Toast.LENGTH_SHORT).show()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
