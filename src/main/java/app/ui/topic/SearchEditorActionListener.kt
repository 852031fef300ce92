/*
 * When the keyboard's search action fires, starts a topic search with the search field's current
 * text and returns true to consume the action. Every other action returns false, so default
 * handling goes on.
 */
package app.ui.topic

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val fragment: TopicSelectDialog) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                fragment.topicViewModel.searchTopic(fragment.etSearchTopic.text.toString())
                true
            }
            else -> false
        }
    }
}
