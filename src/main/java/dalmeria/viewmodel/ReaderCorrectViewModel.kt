package dalmeria.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutine.BaseViewModel

class ReaderCorrectViewModel : BaseViewModel() {
    /**
     * Set true by handleSubmitResult after a successful submission.
     */
    private val _isVisibleState = MutableLiveData<Boolean>()
    var isVisible: MutableLiveData<Boolean> = _isVisibleState

    /** Set by handleSubmitResult after every submission, true on success; the page re-enables its button. */
    val submitState = MutableLiveData<Boolean>()

    /** The reply of a successful submission, set by handleSubmitResult. */
    val submitResult = MutableLiveData<CorrectionSubmitResult>()

    private val errorTracker = ErrorTracker()

    fun errorTracker(): ErrorTracker = errorTracker

    /** The failures of this view model: the server messages that handleSubmitResult reports. */
    inner class ErrorTracker {
        fun errorEvent(): LiveData<String> = errorMessage
    }
}
