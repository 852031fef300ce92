package app.contribution2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.h0_2
import app.core2.UserManager

class ListViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Starts as the current user's id.
     */
    var lastUpdateTime: Long = UserManager.getUserId()
    var pageIndex: Int = 0
    val listData: h0_2<List<ListItem>> = h0_2<List<ListItem>>()
    val loadingState: h0_2<Boolean> = h0_2<Boolean>()

}
