/*
 * Holds list screen state: a page index, the item list and a loading flag as LiveData, and
 * lastUpdateTime, which starts as the current user id.
 */
package app.contribution2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.core2.UserManager
import app.profile.model.BookItem

class ListViewModel(app: Application) : AndroidViewModel(app) {

    var lastUpdateTime: Long = UserManager.getUserId()
    var pageIndex: Int = 0
    val listData: MutableLiveData<List<BookItem>> = MutableLiveData<List<BookItem>>()
    val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

}
