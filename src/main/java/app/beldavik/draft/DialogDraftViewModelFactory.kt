package app.beldavik.draft

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DialogDraftViewModelFactory(
    private val source: Int,
    private val contentId: Int,
    private val operation: Int,
    private val chapterId: Int
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Builds only DialogDraftViewModel, passing the four values in constructor order. Any other
     * class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DialogDraftViewModel::class.java)) {
            return DialogDraftViewModel(source, contentId, operation, chapterId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
    }
}
