/*
 * Stores received text as the view model's diff source after turning each newline into an HTML
 * <br>, so line breaks survive when rendered as HTML.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity

class ContentDiffHtmlCallback(
    private val activity: ContributionContentDiffActivity
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        val value = text.replace("\n", "<br>")
        activity.viewModel.diffSource = value
    }
}
