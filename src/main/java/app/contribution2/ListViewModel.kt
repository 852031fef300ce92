package app.contribution2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.core2.UserManager
import app.model.profile.ItemListResponse.ListItem

class ListViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Starts as the current user's id.
     */
    var lastUpdateTime: Long = UserManager.getUserId()
    var pageIndex: Int = 0
    val listData: MutableLiveData<List<ListItem>> = MutableLiveData<List<ListItem>>()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

}
