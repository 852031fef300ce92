/*
 * Shows a cancelable error dialog with the given message, using the context of the bound layout's
 * root view.
 */
package income.overview

import android.content.Context
import app.dialog2.InfoDialog
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.LayoutIncomeOverviewBinding

class IncomeOverviewPresenter(@JvmField var binding: LayoutIncomeOverviewBinding) {

    /**
     * Captured once at construction, so assigning a new binding later does not change the dialog's
     * context.
     */
    var context: Context = binding.root.context

    fun showError(message: String) {
        val builder = InfoDialog.InfoDialogBuilder(context)
        builder.title = context.getString(R.string.ah9)
        builder.message = message
        builder.positiveText = context.getString(R.string.mx)
        builder.cancelable = true
        val dialog = InfoDialog(builder)
        dialog.show()
    }
}
