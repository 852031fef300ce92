/*
 * Lets UpdateWorksViewModel be created with a SavedStateHandle tied to the given owner and default
 * bundle. create ignores key and modelClass and returns an UpdateWorksViewModel for every request.
 */
package app.contribution3

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class UpdateWorksViewModelFactory(
    owner: SavedStateRegistryOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        return UpdateWorksViewModel(handle) as T
    }
}
