package app.reader

import android.app.Application
import app.content5.FavoriteItem
import app.content5.HistoryDao
import app.fiction.model.BaseEpisode

// Suspend body launched from the init block of BaseReadViewModel
internal class InitSuspendLambda(
    val viewModel: BaseReadViewModel<BaseEpisode>
) {
    /**
     * Both updated marks for contentId are cleared first, and only then is history loaded.
     */
    suspend fun invoke() {
        FavoriteItem.clearUpdated(viewModel.getApplication<Application>(), viewModel.contentId)
        HistoryDao.deleteUpdatedMark(viewModel.getApplication<Application>(), viewModel.contentId)
        viewModel.historyHelper.initProgressFromHistory()
    }
}
