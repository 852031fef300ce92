/*
 * Exposes a deletion-success flag to observers as read-only LiveData, while code in this module
 * writes through the internal mutable one.
 */
package app.passport.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel

class DeleteRequestViewModel : BaseViewModel() {

    internal val deleteSuccess = MutableLiveData<Boolean>()
    val deleteSuccessData: LiveData<Boolean> = deleteSuccess

}
