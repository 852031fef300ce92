/*
 * Creates DialogDraftViewModel instances for ViewModelProvider, passing each new model the four
 * Int identifiers given to this factory.
 */
package app.beldavik.draft

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DialogDraftViewModelFactory(
    private val contentId: Int,
    private val versionId: Int,
    private val episodeId: Int,
    private val repositoryId: Int
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only DialogDraftViewModel or one of its supertypes passes this check; any other
        // requested class gets an IllegalArgumentException.
        if (modelClass.isAssignableFrom(DialogDraftViewModel::class.java)) {
            return DialogDraftViewModel(contentId, versionId, episodeId, repositoryId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
    }
}
