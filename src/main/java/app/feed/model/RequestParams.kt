package app.feed.model

/**
 * What one ranking page is opened with (SearchRankingFragment.newInstance): its pager position,
 * title, ranking topic key, the request parameters, the search page source, and whether popular
 * tags are shown.
 */
class RequestParams {
    var type = 0
    var name: String? = null
    var url: String? = null
    var params: HashMap<String, String>? = null
    var content: String? = null
    var enabled = false
}
