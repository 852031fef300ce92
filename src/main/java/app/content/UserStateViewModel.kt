/*
 * Groups observable holders for user info, login state, an error code, extra values, and the busy,
 * refreshing and dismissed flags. Nothing here sets them, so every value starts as null.
 */
package app.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.syrenor.FilterGroupResponse

class UserStateViewModel : ViewModel() {
    var userInfo: MutableLiveData<FilterGroupResponse> = MutableLiveData()
    var isLoggedIn: MutableLiveData<Boolean> = MutableLiveData()
    var errorCode: MutableLiveData<Int> = MutableLiveData()
    var extras: MutableLiveData<Map<String, Any>> = MutableLiveData()
    var isBusy: MutableLiveData<Boolean> = MutableLiveData()
    var isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    var isDismissed: MutableLiveData<Boolean> = MutableLiveData()
}
