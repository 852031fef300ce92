/*
 * Reacts to the selected topic list on the image publish screen by filling the topic label, then
 * uses the view model's uploading and submitted flags to decide whether the add-topic control can
 * be clicked and whether it and the ceq view are shown.
 */
package community.publish

import android.view.View
import com.toon.novel.ease.R
import app.feed.model.TopicListResponse
import kotlin.jvm.internal.Lambda

class ContributionAuthorsWordsFragment(private val fragment: ImagePublishFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val it = p1 as List<TopicListResponse.TopicItem?>?
        if (it != null && it.isNotEmpty()) {
            // Shows the first topic's name prefixed with '#'
            fragment.addedTopicDesc.text = "#" + it[0]?.name
        }
        // Uploading removes the add-topic click listener and makes the ceq view INVISIBLE, which
        // keeps its layout space; otherwise the ceq view is shown again.
        if (fragment.viewModel.isUploading) {
            fragment.addTopicTagView.setOnClickListener(null)
            fragment.requireView().findViewById<View>(R.id.ceq).visibility = View.INVISIBLE
        } else {
            fragment.requireView().findViewById<View>(R.id.ceq).visibility = View.VISIBLE
        }
        // Submitted hides the add-topic control with GONE, whatever the upload state.
        fragment.addTopicTagView.visibility = if (fragment.viewModel.isSubmitted) View.GONE else View.VISIBLE
        return Unit
    }
}
