/*
 * Fills the dialog's tips view from the loaded tip list. It uses the first tip whose key matches
 * the dialog's info type. A null list hides the view instead.
 */
package app.contribution6

import android.view.View
import api.writing.WorkDetailResult

class TipsBinder(private val dialog: InsertInfoDialog) : Function1<List<WorkDetailResult.Tip>?, Unit> {
    override fun invoke(tips: List<WorkDetailResult.Tip>?) {
        tips.toString()
        if (tips != null) {
            tips.firstOrNull()
        }
        if (tips != null) {
            // Picks the first tip whose key matches the kind of info being edited.
            val tipIterator = tips.iterator()
            var value: WorkDetailResult.Tip? = null
            while (tipIterator.hasNext()) {
                val tip = tipIterator.next()
                // Only DESC looks for the description key; TITLE and any other type look for the
                // title key.
                val skip = when (dialog.infoType) {
                    InsertInfoDialog.InsertType.DESC.ordinal -> tip.key != "content_description"
                    InsertInfoDialog.InsertType.TITLE.ordinal -> tip.key != "content_title"
                    else -> tip.key != "content_title"
                }
                if (!skip) {
                    value = tip
                    break
                }
            }

            // If no tip matches, value stays null, so the view gets null texts and a click that
            // reports nothing.
            dialog.binding.tipsView.let {
                it.tipsText = value?.title
                it.clickableText = value?.clickableTitle
                it.clickUrl = value?.clickUrl
                it.setOnClickText(TipClickAction(value))
            }
        }
        else{
            dialog.binding.tipsView.visibility = View.GONE
        }
    }

}
