package app.novel.pager

import androidx.lifecycle.ViewModel
import app.feedback.HolderRegistry

class ReaderViewModel : ViewModel() {
    /**
     * Lazy, so the registry is built on first access rather than with the view model.
     */
    private val repository: HolderRegistry by lazy {
        HolderRegistry()
    }
}
