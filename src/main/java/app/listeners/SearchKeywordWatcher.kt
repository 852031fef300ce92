/*
 * Handles each finished edit of the search field. It stores the text as the activity's current
 * keyword, then asks the view model to filter tags by it. The activity's useOtherList flag picks
 * whether OtherListAction or DataListAction receives the filtered result.
 */
package app.listeners

import android.text.Editable
import app.contribution3.DataListAction
import app.contribution3.OtherListAction
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class SearchKeywordWatcher(
    private val activity: ContributionSearchTagActivity
) : Function1<Editable, Unit> {

    override fun invoke(editable: Editable) {
        activity.searchKeyword = "$editable"
        if (activity.useOtherList) {
            val viewModel = activity.viewModel
            viewModel.filterTags("$editable", OtherListAction(viewModel))
        } else {
            val viewModel = activity.viewModel
            viewModel.filterTags("$editable", DataListAction(viewModel))
        }
    }
}
