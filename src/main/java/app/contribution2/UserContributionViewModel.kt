/*
 * Holds the observable state of a user's contribution page: book lists, props records, live
 * friends, profile and rank. Separate fetch classes write bookLists, propsRecords, liveFriends and
 * userInfo, each only on a non-null response.
 */
package app.contribution2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mobi.renvitec.module.usercenter.models.LiveFriendsModel
import app.contribution.model.PropsRecordResponse
import app.core2.UserProfileResponse
import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup

class UserContributionViewModel : ViewModel() {
    val contributionList = MutableLiveData<List<BookListGroup>>()
    val bookLists = MutableLiveData<List<BookListGroup>>()
    val propsRecords = MutableLiveData<PropsRecordResponse>()
    val liveFriends = MutableLiveData<LiveFriendsModel>()
    val userInfo = MutableLiveData<UserProfileResponse>()
    val rank = MutableLiveData<Int>()
}
