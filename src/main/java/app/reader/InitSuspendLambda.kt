package app.reader

import android.app.Application
import app.content5.FavoriteItem
import app.content5.HistoryDao

// Suspend body launched when the reader starts from its link (BaseReadActivity)
internal class InitSuspendLambda(
    val viewModel: BaseReadViewModel<*>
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
