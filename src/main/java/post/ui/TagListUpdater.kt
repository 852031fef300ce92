/*
 * Refreshes the work-tag section of the create screen from a topic list and the view model's
 * flags.
 */
package post.ui

import android.view.View
import app.feed.model.TopicListResponse
import com.toon.novel.ease.R

class TagListUpdater(val fragment: PostCreateFragment) : Function1<List<TopicListResponse.TopicItem>?, Unit> {

    override fun invoke(t: List<TopicListResponse.TopicItem>?) {
        // For private posts the view with id ceq is made INVISIBLE, which keeps its space in the
        // layout.
        if (fragment.postViewModel.isPrivate) {
            val binding = fragment.binding
            binding.layoutTagWork.root.findViewById<View>(R.id.ceq).visibility = View.INVISIBLE
        } else {
            val binding = fragment.binding
            binding.layoutTagWork.root.findViewById<View>(R.id.ceq).visibility = View.VISIBLE
        }

        // Null or empty lists leave the previous label; otherwise only the first topic's name is
        // shown, prefixed with #.
        if (!t.isNullOrEmpty()) {
            val binding = fragment.binding
            binding.layoutTagWork.tagWorkText.text = "#${t[0].name}"
        }
        val isPrivate = fragment.postViewModel.isPrivate
        val binding = fragment.binding
        // Clickable only when neither flag is set, e.g. uploading false and private true gives
        // false.
        binding.layoutTagWork.addTagButton.isClickable = !(fragment.postViewModel.isUploading || fragment.postViewModel.isPrivate)
    }
}
