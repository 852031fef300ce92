/*
 * Creates contribution view models for ViewModelProvider and passes the shared repository to those
 * that take it. create checks the requested class against each known type in turn and builds the
 * first match. TagFilterViewModel is built without the repository.
 */
package app.contribution3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contribution.data.ContributionRepository
import app.viewmodel.RepositoryViewModel
import obdedor.CharacterTagViewModel
import obdedor.ContributionEditRoleInfoViewModel as RoleInfoViewModel

/**
 * ContributionRepository を使う ViewModel のファクトリクラス
 */
class ContributionViewModelFactory2(
    private val contributionRepository: ContributionRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast to T is unchecked, but each branch builds an instance of the type it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // A branch matches when the requested class is the listed type or one of its supertypes.
        // Asking for a shared supertype therefore yields whichever listed type comes first in this
        // order.
        return when {
            modelClass.isAssignableFrom (ContributionCategoryViewModel::class.java) -> {
                ContributionCategoryViewModel(contributionRepository)
            }
            modelClass.isAssignableFrom(RepositoryViewModel::class.java) -> {
                RepositoryViewModel(contributionRepository)
            }
            modelClass.isAssignableFrom(RoleInfoViewModel::class.java) -> {
                RoleInfoViewModel(contributionRepository)
            }
            modelClass.isAssignableFrom(CharacterTagViewModel::class.java) -> {
                CharacterTagViewModel(contributionRepository)
            }
            modelClass.isAssignableFrom(ContributionRepositoryViewModel::class.java) -> {
                ContributionRepositoryViewModel(contributionRepository)
            }
            modelClass.isAssignableFrom(TagFilterViewModel::class.java) -> {
                TagFilterViewModel()
            }
            else -> {
                // A class not listed here throws, and no instance is created.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
            }
        } as T
    }
}
