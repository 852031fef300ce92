package app.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * Builds any view model that has a no-argument constructor, for screens that share one across an
 * activity and its dialogs.
 */
object AppViewModelFactory : ViewModelProvider.NewInstanceFactory()
