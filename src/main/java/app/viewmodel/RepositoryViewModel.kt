/*
 * Exposes LiveData for an initial data Message and a list-loading flag that starts as false.
 */
package app.viewmodel

import android.os.Message
import androidx.lifecycle.MutableLiveData
import app.contribution.data.ContributionRepository
import app.coroutine.BaseViewModel

class RepositoryViewModel(repository: ContributionRepository) : BaseViewModel() {

    val initDataLiveData = MutableLiveData<Message>()
    val showListLoading = MutableLiveData(false)
}
