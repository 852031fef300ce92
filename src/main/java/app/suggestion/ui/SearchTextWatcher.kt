/*
 * Drives topic search from a TopicSearchFragment's edit text. Any non-empty text moves the cursor
 * to the end and searches the whole text. Cleared text empties the shown result list and hides it.
 * A toast warns once the text would reach 50 characters.
 */
package app.suggestion.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import app.ui.popup.ToastCompat
import app.util2.StringUtils2
import handler.MainThread

class SearchTextWatcher(val host: TopicSearchFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // The length after the change: count existing characters are replaced by after new ones.
        if (charSequence.length - count + after >= 50) {
            // For example, typing one character into 49 gives 49 - 0 + 1 = 50, so the toast shows.
            // It shows on every edit at or past 50 and does not block the input.
            ToastCompat.showShort("50 limits")
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // Reads the host's field rather than editable, and searches after every change, so each
        // keystroke sends a search.
        val key = StringUtils2.isNotEmpty(host.searchEditText.text.toString())
        if (key) {
            val queryString = host.searchEditText.text.toString()
            host.searchEditText.setSelection(queryString.length)
            host.searchTopic(queryString)
        } else {
            val resultList = host.resultList
            // The list is cleared only while it is shown, so repeated empty edits do nothing.
            if (resultList != null && resultList.isVisible) {
                host.resultAdapter?.setTopics(null)
                host.resultAdapter?.removeFooter()
                // Hiding is posted to the main handler, so it runs after this text callback
                // returns rather than during it.
                handler.MainThread.mainHandler.post { host.setResultsVisible(false) }
            }
        }
    }

}
