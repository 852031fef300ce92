/*
 * Callback that reveals the insert-info dialog's sensitive-content layout. Clicks on that layout
 * go to a DispatchClickListener built from the dialog's binding, its view model and the code 3.
 */
package app.contribution6

import android.view.View
import app.click2.DispatchClickListener

internal class SensitiveLayoutUpdater(private val dialog: InsertInfoDialog) :
    (String) -> Unit {
    override fun invoke(sensitiveText: String) {
        val binding = dialog.binding
        val viewModel = dialog.viewModel
        binding.layoutSensitive.visibility = View.VISIBLE
        binding.layoutSensitive.setOnClickListener(
            DispatchClickListener(
                binding,
                viewModel,
                3
            )
        )
    }
}
