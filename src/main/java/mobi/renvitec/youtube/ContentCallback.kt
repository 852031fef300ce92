package mobi.renvitec.youtube

import app.content5.HistoryEntity
import io.reactivex.functions.Consumer

/**
 * Takes the stored history of the page's content: a link that names no episode resumes the
 * episode last watched (a reading of the name and its call site).
 */
class ContentCallback(private val activity: ShortVideoDetailActivity) : Consumer<HistoryEntity> {
    override fun accept(history: HistoryEntity) {
        if (activity.yOffset == 0 && history.lastReadEpisodeId != 0) {
            activity.yOffset = history.lastReadEpisodeId
            activity.setEpisodeId(activity.yOffset)
        }
    }
}
