/*
 * A Runnable that, when a correction was edited, opens a route carrying the episode id, the
 * content id and the corrected text. Either way, it then allows moving on.
 */
package app.contribution3

import android.os.Bundle
import app.util2.AppHelper
import com.toon.novel.ease.R
import app.nav.UrlBuilder

class UserCorrectSubmitShareCoroutine(
    private val viewModel: UserCorrectViewModel
) : Runnable {

    override fun run() {

        if (viewModel.isCorrectionEdited) {
            val episodeId = viewModel.episodeId
            val contentId = viewModel.contentId
            // Empty paragraphs are dropped and the rest are joined with blank lines. For A, an
            // empty paragraph and B, the result is A, a blank line, then B. With no paragraph list
            // the result is an empty string.
            val allParagraphs = viewModel.paragraphs.value?.filter {
                it.content.isNotEmpty()
            }?.joinToString("\n\n") {
                it.content
            } ?: ""

            val route = UrlBuilder().setHostFromResource(R.string.bji)
            val extras = Bundle()
            extras.putInt("id", episodeId)
            extras.putInt("contentId", contentId)
            extras.putString("correct_content", allParagraphs)
            route.params = extras
            route.open(AppHelper.getContext())
        }

        // This is set whether or not the route was opened.
        viewModel.mutableCanGoNext.value = true
    }
}
