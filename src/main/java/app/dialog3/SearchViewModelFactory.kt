/*
 * Builds the search view models by matching the requested class in branch order. The search state
 * and ranking models each get a new repository and data source on every create call, so they share
 * no instance. An unmatched class throws IllegalArgumentException.
 */
package app.dialog3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import feed2.SearchRemoteDataSource
import app.search2.SearchRepository
import callback2.SearchListViewModel

class SearchViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return when {

            // isAssignableFrom also matches supertypes, so requesting ViewModel itself takes this
            // first branch and returns a SearchStateViewModel.
            modelClass.isAssignableFrom(SearchStateViewModel::class.java) -> {
                SearchStateViewModel(SearchRepository(SearchRemoteDataSource()))
            }

            modelClass.isAssignableFrom(SearchListViewModel::class.java) -> {
                SearchListViewModel()
            }

            modelClass.isAssignableFrom(SearchRankingViewModel::class.java) -> {
                SearchRankingViewModel(SearchRepository(SearchRemoteDataSource()))
            }

            else -> {
                throw IllegalArgumentException(
                    "Unknown ViewModel class: ${modelClass.name}."
                )
            }

        } as T
    }
}
