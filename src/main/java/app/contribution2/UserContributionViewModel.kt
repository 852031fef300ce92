package app.contribution2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contribution.model.BookListItem
import app.contribution.model.ContributionItem
import mobi.renvitec.module.usercenter.models.LiveFriendsModel
import app.contribution.model.PropsRecordResponse
import app.core2.UserProfileResponse

/**
 * bookLists, propsRecords, liveFriends and userInfo are filled by the matching fetch classes in
 * this package.
 */
class UserContributionViewModel : ViewModel() {
    val contributionList = MutableLiveData<List<ContributionItem>>()
    val bookLists = MutableLiveData<List<BookListItem>>()
    val propsRecords = MutableLiveData<PropsRecordResponse>()
    val liveFriends = MutableLiveData<LiveFriendsModel>()
    val userInfo = MutableLiveData<UserProfileResponse>()
    val rank = MutableLiveData<Int>()
}
