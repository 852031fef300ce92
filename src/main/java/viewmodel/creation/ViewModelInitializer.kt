package viewmodel.creation

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

/**
 * Class that allows you to define how [ViewModel] is created in [InitializerViewModelFactory]
 * T is ViewModel class implementation
 */
class ViewModelInitializer<T : ViewModel> constructor(
    val modelClass: Class<T>,
    val initializer: (CreationExtras) -> T
)
