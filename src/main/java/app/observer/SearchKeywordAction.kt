package app.observer

import android.view.View
import renvitec.function.search.fragment.CommunitySearchFragment

/**
 * Callback for SearchViewModel's keywordLiveData on the community search page: a keyword is put
 * in the input and shows the results (containerLayout); a cleared keyword (null after
 * clearSearchInput) hides them, leaving the search history.
 */
internal class SearchKeywordAction(private val fragment: CommunitySearchFragment) : (String?) -> Unit {
    override fun invoke(keyword: String?) {
        val binding = fragment.binding
        if (keyword.isNullOrEmpty()) {
            binding.containerLayout.visibility = View.GONE
            return
        }
        // A keyword picked from the history tags is put into the input as if typed.
        if (binding.searchInput.text.toString() != keyword) {
            binding.searchInput.setText(keyword)
            binding.searchInput.setSelection(keyword.length)
        }
        binding.containerLayout.visibility = View.VISIBLE
    }
}
