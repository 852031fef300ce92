package dalmeria.viewmodel

import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel

class ReaderCorrectViewModel : BaseViewModel() {
    /**
     * Set true by handleSubmitResult after a successful submission.
     */
    private val _isVisibleState = MutableLiveData<Boolean>()
    var isVisible: MutableLiveData<Boolean> = _isVisibleState
}
