/*
 * Asks the view model to update the author name, then dismisses the given dialog if there is one.
 */
package app.contribution6

import app.contribution3.AuthorNameUpdateViewModel
import app.dialog2.InfoDialog

suspend fun submitAuthorName(
    viewModel: AuthorNameUpdateViewModel,
    authorName: String,
    dialog: InfoDialog?,
) {
    viewModel.updateAuthorName(authorName)
    dialog?.dismiss()
}
