/*
 * Holds state for a paged list of label counts: the mutable LiveData, a read-only view of the same
 * object, paging fields that start at zero, and a repository held as the filter.
 */
package app.contribution3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.LabelCount
import app.contribution.data.ContributionSensitiveRepository

class ContentListViewModel : ViewModel() {
    val itemsLiveData = MutableLiveData<List<LabelCount>>()
    val itemsData: LiveData<List<LabelCount>> = itemsLiveData  // 对外只暴露不可变LiveData
    var page = 0
    var pageSize = 0
    var filter: ContributionSensitiveRepository = ContributionSensitiveRepository()
}
