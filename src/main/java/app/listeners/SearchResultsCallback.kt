/*
 * Puts a delivered genre list and the current search keyword into the result adapter, which then
 * replaces whatever adapter the tag RecyclerView was showing.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class SearchResultsCallback(
    private val activity: ContributionSearchTagActivity
) : Function1<List<*>?, Unit> {

    override fun invoke(result: List<*>?) {
        activity.resultAdapter.keyword = activity.searchKeyword
        @Suppress("UNCHECKED_CAST")
        activity.resultAdapter.tags = result as List<api.writing.WorkDetailResult.Genre>?
        activity.binding.tagRecyclerView.adapter = activity.resultAdapter
    }
}
