package app.model6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.novel.state.BeldaVikCreateRoleViewModel
import app.novel.state.BeldaVikRoleViewModel
import app.novel.state.EditRoleViewModel
import app.novel.state.LocalAudioViewModel
import app.novel.state.RoleSelectViewModel
import app.resume.BeldaVikApi
import dialog2.BeldaVikRepository

/**
 * Factory of the dialog-novel role and local-audio screens' view models. They share one BeldaVikRepository, so its
 * per-language role cache serves every screen. Any other view model class is rejected.
 */
object ReaderViewModels : ViewModelProvider.Factory {

    private val repository by lazy { BeldaVikRepository(BeldaVikApi()) }

    /** This factory, for callers that name it as a property. */
    @JvmField
    val factory: ViewModelProvider.Factory = this

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(BeldaVikRoleViewModel::class.java) -> BeldaVikRoleViewModel(repository)
        modelClass.isAssignableFrom(RoleSelectViewModel::class.java) -> RoleSelectViewModel(repository)
        modelClass.isAssignableFrom(EditRoleViewModel::class.java) -> EditRoleViewModel(repository)
        modelClass.isAssignableFrom(BeldaVikCreateRoleViewModel::class.java) -> BeldaVikCreateRoleViewModel(repository)
        modelClass.isAssignableFrom(LocalAudioViewModel::class.java) -> LocalAudioViewModel(repository)
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    } as T
}
