/*
 * Holds LiveData for check-in screens: the check-in result, the calendar info, the status of one
 * calendar day and a count. It has no loading logic of its own.
 */
package app.topic4

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import models.CheckInCalendarResponse
import models.CheckInResponse

class CommunityHotTopicViewModel(application: Application) : AndroidViewModel(application) {

    var itemsLiveData: MutableLiveData<CheckInResponse> = MutableLiveData<CheckInResponse>()
    var infoLiveData: MutableLiveData<CheckInCalendarResponse> = MutableLiveData<CheckInCalendarResponse>()
    var statusLiveData: MutableLiveData<CheckInCalendarResponse.CheckInDay> = MutableLiveData<CheckInCalendarResponse.CheckInDay>()
    var countLiveData = MutableLiveData<Int>()
}
