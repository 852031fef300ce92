/*
 * Rebuilds the request params of a CommunityPostSearchFragment's adapter from the keyword and the
 * view model's pageSize, then refreshes it; a null keyword leaves the keyword key out.
 */
package app.observer

/**
 * SearchViewModel的keywordLiveData变化回调
 */

internal class KeywordQueryAction(private val fragment:CommunityPostSearchFragment):(String?) ->Unit {
    override fun invoke(keyword: String?)  {
        val params = HashMap<String, String>()
        params["community_type"] = fragment.viewModel.pageSize.toString()
        keyword?.let { params["keyword"] = it }
        fragment.adapter.requestParams = params
        fragment.adapter.refresh()
    }
}
