/*
 * Creates view models from a list of class-to-initializer pairs and requires CreationExtras to do
 * so. The create overload without extras always throws.
 */
package viewmodel.creation

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for [ViewModel] that allows to define initialization rules
 * through [ViewModelInitializer] for different types of [ViewModel] classes.
 */
class InitializerViewModelFactory(vararg val initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        var viewModel: VM? = null
        // Classes are compared for exact equality, so a subclass never matches. The loop does not
        // stop early, so with duplicate entries the last match wins. If that result is not a VM,
        // it becomes null and the exception below is thrown.
        initializers.forEach {
            if (it.modelClass == modelClass) {
                viewModel = it.initializer.invoke(extras) as? VM
            }
        }
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class " + modelClass.name
        )
    }
}
