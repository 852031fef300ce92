/*
 * Builds CreateWorksViewModel with the SavedStateHandle that AbstractSavedStateViewModelFactory
 * creates for the given owner and default arguments.
 */
package app.contribution3

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

// 创建SavedStateViewModelFactory
class CreateWorksViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Every requested class gets a CreateWorksViewModel, so the unchecked cast only holds when
        // modelClass is that class or a supertype of it.
        return CreateWorksViewModel(handle) as T
    }
}
