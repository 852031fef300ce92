/*
 * Creates the game center ViewModels and passes each one the same GameCenterRepository.
 */
package app.gamecenter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gamecenter.GameCenterRepository

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val repository: GameCenterRepository) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The checks run in order and use isAssignableFrom. A request for ViewModel::class.java, a
     * supertype, matches the first branch and yields a GameCenterViewModel. A class matching
     * neither throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            modelClass.takeIf { it.isAssignableFrom(GameCenterViewModel::class.java) }?.run {
                GameCenterViewModel(repository) as T
            } ?: modelClass.takeIf { it.isAssignableFrom(GameCenterGameViewModel::class.java) }?.run {
                GameCenterGameViewModel(repository) as T
            } ?: throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
}
