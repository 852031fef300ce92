/*
 * Holds the user whose activity feed is shown, the tab list that the activities source fills from
 * a loaded page, and pagers keyed by nullable strings, in insertion order.
 */
package app.contribution2

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model4.UserInfo
import androidx.paging.Pager
import app.util2.AppHelper
import mobi.renvitec.discover.follow.model.DynamicModel

class DynamicFeedViewModel(val user: UserInfo) : AndroidViewModel(AppHelper.getApplication()) {

    val tabsLiveData: MutableLiveData<List<Any?>?> = MutableLiveData<List<Any?>?>()
    val userCache: MutableMap<String?, Pager<String, DynamicModel>> = LinkedHashMap()

}
