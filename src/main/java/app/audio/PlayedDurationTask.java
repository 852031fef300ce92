/*
 * Writes a played position, in seconds, into reading history for one episode, but only when that
 * content's history already names this episode as last read. Playback of another episode therefore
 * cannot move the history.
 */
package app.audio;

import app.util2.AppContext;

import app.content5.HistoryDao;
import app.content5.HistoryEntity;
import app.fiction.model.EpisodeDetail;
import kotlin.jvm.functions.Function0;

public final class PlayedDurationTask implements Function0 {
    public final EpisodeDetail episode;
    /**
     * The player position from reportPlayDuration, which posts only positive values, passed as
     * recordEpisodeResult's third argument.
     */
    public final int durationSeconds;

    public PlayedDurationTask(EpisodeDetail episodeDetail, int durationSeconds) {
        this.episode = episodeDetail;
        this.durationSeconds = durationSeconds;
    }

    @Override // app.functional.Function0
    public final Object invoke() {
        EpisodeDetail episodeDetail = this.episode;
        int durationSeconds = this.durationSeconds;
        HistoryEntity history = HistoryDao.getHistory(episodeDetail.contentId);
        if (history != null && history.lastReadEpisodeId == episodeDetail.episodeId) {
            HistoryDao.recordEpisodeResult(AppContext.INSTANCE.getApplication(), episodeDetail, durationSeconds, 0);
        }
        return null;
    }
}
