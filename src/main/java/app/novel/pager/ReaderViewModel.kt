package app.novel.pager

import androidx.lifecycle.ViewModel
import app.feedback.HolderRegistry

class ReaderViewModel : ViewModel() {
    /**
     * Lazy, so the registry is built on first access rather than with the view model. The
     * horizontal page adapter parks detached title holders here for reuse.
     */
    val holderRegistry: HolderRegistry by lazy {
        HolderRegistry()
    }
}
