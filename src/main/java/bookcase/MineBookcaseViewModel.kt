/*
 * Feeds the bookcase screen three lists of at most ten entries each. Read history and favorites
 * are mapped into BookcaseItem from repository LiveData and recompute whenever those contents
 * change. Downloads change only when fetchDownloadsWithContentInfo is called.
 */
package bookcase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.content5.FavoriteItem
import app.content5.FavoriteRepository
import app.content5.HistoryRepository
import app.content5.ReadHistoryModel
import download5.ContentDownloadItem
import entity.BookcaseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import homepage.mine.bookcase.MineBookcaseRepository
import app.coroutine.BaseViewModel

class MineBookcaseViewModel : BaseViewModel() {

    /**
     * Keeps the first ten histories in repository order. Title, author and image stay null when
     * contentModel is missing.
     */
    val firstTabItems = Transformations.map(
        HistoryRepository.instance.contents,
        { input: List<ReadHistoryModel> ->
            input.take(10)
                .map {
                    val bookcaseItem = BookcaseItem()
                    bookcaseItem.contentId = it.contentId
                    bookcaseItem.type = it.contentType
                    val contentModel = it.contentModel
                    bookcaseItem.imageUrl = contentModel?.imageUrl
                    bookcaseItem.authorName = contentModel?.authorName
                    bookcaseItem.title = contentModel?.title
                    bookcaseItem.episodeId = it.episodeId
                    bookcaseItem.episodeTitle = it.episodeTitle
                    bookcaseItem.weight = it.weight
                    bookcaseItem.isUpdated = contentModel?.isUpdate ?: false
                    bookcaseItem.updateEpisodeCount = it.updateEpisodeCount
                    // Uses the content model's open count and falls back to the history's
                    // openCount when that yields null.
                    bookcaseItem.openEpisodesCount = contentModel?.openEpisodesCount ?: it.openCount
                    bookcaseItem.contentSource = it.contentSource
                    bookcaseItem
                }
        }
    )

    /**
     * Favorites get the same ten-item limit. A missing contentInfo gives type 0, open count 0 and
     * null text fields.
     */
    val secondTabItems = Transformations.map(
        FavoriteRepository.getInstance().contents,
        { input: List<FavoriteItem> ->
            input.take(10)
                .map {
                    val bookcaseItem = BookcaseItem()
                    bookcaseItem.contentId = it.contentId
                    bookcaseItem.type = it.contentInfo?.type ?: 0
                    bookcaseItem.imageUrl = it.contentInfo?.imageUrl
                    bookcaseItem.authorName = it.contentInfo?.author?.name
                    bookcaseItem.title = it.contentInfo?.title
                    // Unlike histories, the updated flag here comes from isDone().
                    bookcaseItem.isUpdated = it.isDone()
                    bookcaseItem.updateEpisodeCount = it.updatedEpisodesCount
                    bookcaseItem.openEpisodesCount = it.contentInfo?.openEpisodesCount ?: 0
                    bookcaseItem
                }
        }
    )

    /**
     * Has no value until the first fetchDownloadsWithContentInfo finishes. It is exposed read-only
     * as downloads.
     */
    val mutableDownloads = MutableLiveData<List<ContentDownloadItem>>()
    val downloads: LiveData<List<ContentDownloadItem>> = mutableDownloads

    /**
     * Loads and trims to ten on the IO dispatcher, then assigns on viewModelScope's main-thread
     * context, where setting value is allowed. The launched job is cancelled with the view model.
     */
    fun fetchDownloadsWithContentInfo() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            MineBookcaseRepository.repositoryInstance.fetchDownloadsWithContentInfo().take(10)
        }.let {
            mutableDownloads.value = it
        }
    }
}
