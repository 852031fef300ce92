/*
 * Holds the state that comment fragments share through activityViewModels: request params,
 * sent-comment events and the input style flag.
 */
package app.comment.cache

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.dialog4.EventFlow

class CommentInputViewModel(app: Application) : AndroidViewModel(app) {
    var commentParams: ReadParams? =
        null

    val commentSentFlow = EventFlow<Boolean>()
    val commentSent = MutableLiveData<Boolean>()
    val inputStyleState = MutableLiveData<Boolean>()
}
