/*
 * A base view model that only exposes the ContributionRepository it is given by
 * ContributionViewModelFactory2.
 */
package app.contribution3

import app.coroutine.BaseViewModel
import app.contribution.data.ContributionRepository

class ContributionRepositoryViewModel(
    val repository: ContributionRepository
) : BaseViewModel()
