/*
 * A saved-state view-model factory that hands each created model the SavedStateHandle built for
 * it, with defaultArgs seeding that handle; the requested key and class are ignored, so
 * initializer decides the type.
 */
package belnotra

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateVMFactory(
    activity: ComponentActivity,
    defaultArgs: Bundle?,
    val initializer: (savedState: SavedStateHandle) -> ViewModel
) : AbstractSavedStateViewModelFactory(activity, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return initializer(handle) as T
    }

}
