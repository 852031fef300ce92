package app.chat.viewmodel

import androidx.lifecycle.ViewModel

class ChatStatusViewModel : ViewModel() {

    /**
     * isFinished stays false until status is set to 5.
     */
    var status: Int = 0
    var hasLoaded = false

    // Status 5 marks a finished chat.
    fun isFinished() = status == 5
}
