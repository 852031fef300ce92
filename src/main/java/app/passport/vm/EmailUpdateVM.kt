/*
 * Holds the remaining-days endpoint path and a LiveData for its MembershipResponse; it makes no
 * request itself.
 */
package app.passport.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.profile.MembershipResponse

class EmailUpdateVM : ViewModel() {
    val remainDaysUrl = "/api/v2/passport/users/remainDaysOfUpdateEmail"
    @JvmField
    val remainDaysData = MutableLiveData<MembershipResponse?>()
}
