/*
 * Keeps the edit field in step with the observed text. The save button is activated only when the
 * selected entry has a blank name and the text is not blank. For example, a model name of "" and
 * text "Stars" activates it.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity

class FansNameTextUpdater(private val activity: ContributionEditFansNameActivity) : (String?) -> Unit {
    override fun invoke(text: String?) {
        val safeText = if (text.isNullOrBlank()) {
            ""
        } else {
            text
        }
        // An equal value is skipped so the field the user is typing in is not rewritten.
        if (safeText != activity.binding.editTextText.text.toString()) {
            activity.binding.editTextText.setText(text)
        }

        val model = activity.viewModel.selectedFansName.value
        activity.binding.button.isActivated = !(model == null || !model.fansName.isBlank() || safeText.isBlank())
    }
}
