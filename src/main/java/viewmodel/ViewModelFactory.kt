/*
 * Creates view models from one shared RemoteDataSource. It knows only SelectFenlaTraViewModel and
 * throws IllegalArgumentException for any other class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fenlatra.SelectFenlaTraViewModel
import continuation.RemoteDataSource

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val repository: RemoteDataSource
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom is also true for any supertype of SelectFenlaTraViewModel, so
            // asking for ViewModel itself returns this model.
            modelClass.isAssignableFrom(SelectFenlaTraViewModel::class.java) -> {
                SelectFenlaTraViewModel(
                    remoteDataSource = repository
                ) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
        }
    }
}
