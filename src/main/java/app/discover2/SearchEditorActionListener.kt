/*
 * Turns the keyboard's search action in the fragment's search box into a topic search on its view
 * model, using the box's current text.
 */
package app.discover2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import mobi.renvitec.community.databinding.FragmentHotTopicWithSearchBinding
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

class SearchEditorActionListener(private val fragment: HotTopicWithSearchFragment,
    private val binding: FragmentHotTopicWithSearchBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索
            fragment.topicViewModel.searchTopic(binding.searchInput.text.toString())
            // Returning true consumes the search action. Any other action returns false and gets
            // the default handling.
            return true
        }
        return false
    }
}
