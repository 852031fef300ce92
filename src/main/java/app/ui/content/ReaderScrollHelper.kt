package app.ui.content

import androidx.lifecycle.MutableLiveData

/** Carries the adapter position the reader's message list is asked to scroll to. */
class ReaderScrollHelper {
    val scrollTarget = MutableLiveData<Int>()
}
