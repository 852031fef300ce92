/*
 * Holds three LiveData fields, for group detail, tag names and an enabled flag; with no methods,
 * other code fills them.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import api.writing.GroupResponse
import app.coroutine.BaseViewModel

class ContributionMetaViewModel : BaseViewModel() {
    @JvmField var detailLiveData: MutableLiveData<GroupResponse> = MutableLiveData()
    var tagNamesLiveData: MutableLiveData<List<String>> = MutableLiveData()
    @JvmField var enabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
}
