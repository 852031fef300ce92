/*
 * Builds a paged stream of material images from the view model's repository. It feeds each new
 * paging data set to the adapter until the collecting coroutine is cancelled.
 */
package app.listeners

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.contribution.data.RemoteSourceProvider
import kotlinx.coroutines.flow.collectLatest
import renvitec.mobi.contribution.acitvity.MaterialLibraryActivity

class MaterialLibraryLoadCoroutine(val activity: MaterialLibraryActivity) {
    suspend fun run() {
        val viewModel = activity.viewModel.value
        val repository = viewModel.repository
        // Without a remote source no pager is built, so nothing is collected and run returns at
        // once.
        val pagingFlow = if (repository.remoteSource != null) {
            // Pages hold 20 items with no placeholders, and no initial key is passed to the
            // source.
            Pager(
                PagingConfig(pageSize = 20, enablePlaceholders = false),
                null,
                RemoteSourceProvider(repository)
            ).flow
        } else {
            null
        }
        // Caching in the view model scope lets a later collector reuse pages that are already
        // loaded. collectLatest cancels an unfinished submit when newer data arrives.
        pagingFlow?.cachedIn(viewModel.viewModelScope)
            ?.collectLatest { pagingData ->
                MaterialLibraryUpdateCoroutine(
                    activity
                ).run(pagingData)
            }
    }
}
