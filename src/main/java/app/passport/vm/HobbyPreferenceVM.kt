/*
 * Holds the hobby-list and set-hobby endpoint paths, with LiveData for the list and the save
 * result. @JvmField exposes them to Java as plain fields, and no request is made here.
 */
package app.passport.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.profile.ItemListResponse

class HobbyPreferenceVM : ViewModel() {

    val listUrl = "/api/v2/renvitec-api/user-preference/list"
    @JvmField
    val setHobbyUrl = "/api/v2/renvitec-api/user-preference/setUserHobby"

    @JvmField
    val hobbyList = MutableLiveData<List<ItemListResponse.ListItem>?>()
    var lastHobby: String? = null

    @JvmField
    val saveSuccess = MutableLiveData<Boolean?>()

}
