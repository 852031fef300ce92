/*
 * Fetches an activity-scoped view model from the activity's store, building it with a supplied
 * function only when the store has none for that class. The extension functions at the end forward
 * to these two methods.
 */
package belnotra

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ActivityViewModels {

    @JvmStatic
    fun <VM : ViewModel> getVM(activity: ComponentActivity, modelClass: Class<VM>): VM {
        // Needs a public no-argument constructor, since the class's newInstance is the builder.
        return getVMWithFactory(activity, modelClass, modelClass::newInstance)
    }

    fun <VM : ViewModel> getVMWithFactory(
        activity: ComponentActivity,
        modelClass: Class<VM>,
        customFactory: () -> VM,
    ): VM {
        val factory = object : ViewModelProvider.Factory {
            // The requested class is ignored: whatever customFactory returns is cast to it.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return customFactory() as T
            }
        }
        val viewModelStore = activity.viewModelStore
        return ViewModelProvider(viewModelStore, factory)[modelClass]
    }

}

/**
 * The activity-scoped view model of [modelClass]; see [ActivityViewModels.getVM].
 */
fun <VM : ViewModel> ComponentActivity.getVM(modelClass: Class<VM>): VM =
    ActivityViewModels.getVM(this, modelClass)

/**
 * The activity-scoped view model of [modelClass], created by [customFactory] when the activity has
 * none yet; see [ActivityViewModels.getVMWithFactory].
 */
fun <VM : ViewModel> ComponentActivity.getVMWithFactory(modelClass: Class<VM>, customFactory: () -> VM): VM =
    ActivityViewModels.getVMWithFactory(this, modelClass, customFactory)
