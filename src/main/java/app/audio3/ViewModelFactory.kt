/*
 * Creates the two repository-backed view models, passing the same ItemRepository to each, and
 * throws IllegalArgumentException naming any other requested class.
 */
package app.audio3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import localstore.ItemRepository

class ViewModelFactory(
    private val repository: ItemRepository
): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            // Checks run in order, so a request for a supertype such as ViewModel matches here and
            // gets a DetailViewModel.
            if (isAssignableFrom(DetailViewModel::class.java)) {
                return DetailViewModel(repository) as T
            }

            if (isAssignableFrom(ListViewModel::class.java)) {
                return ListViewModel(repository) as T
            }
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }

}
