/*
 * Runs one of three unrelated main-thread actions chosen by taskType, with a target whose class
 * depends on that type: 0 for the audio controller, 1 for the contribution detail screen, and
 * anything else for the BeldaVikAdapter. invoke casts without checking, so each type must be
 * paired with its matching target.
 */
package app.audio;

import android.app.Application;

import app.util2.AppContext;

import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

import app.comments.adapter.BeldaVikAdapter;
import app.comic.model.ChatMessage;
import app.content5.HistoryDao;
import app.content5.HistoryEntity;
import app.content5.WatchedEpisodeCache;
import app.fiction.model.BaseEpisode;
import kotlin.jvm.functions.Function0;

public final class MainThreadTask implements Function0 {
    public final int taskType;
    public final Object target;

    public MainThreadTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // app.functional.Function0
    public final Object invoke() {
        switch (this.taskType) {
            // Reads currentEpisode when the task runs, not when it was posted, and needs it
            // non-null then. It marks the episode watched, keeps the stored read weight if history
            // already names this episode, and otherwise records it with 0.
            case 0: {
                AudioPlayerController controller = (AudioPlayerController) this.target;
                Application application = AppContext.INSTANCE.getApplication();
                BaseEpisode episode = controller.currentEpisode;
                WatchedEpisodeCache.markWatchedAsync(application, episode.contentId, episode.episodeId);
                HistoryEntity history = HistoryDao.getHistory(controller.currentEpisode.contentId);
                if (history != null && history.lastReadEpisodeId == controller.currentEpisode.episodeId) {
                    HistoryDao.recordEpisodeResult(AppContext.INSTANCE.getApplication(), controller.currentEpisode, history.getReadWeight(), 0);
                } else {
                    HistoryDao.recordEpisodeResult(AppContext.INSTANCE.getApplication(), controller.currentEpisode, 0, 0);
                }
                return null;
            }
            case 1:
                ((ContributionWorkDetailActivity) this.target).headerContainer.setVisibility(8);
                return null;
            default:
                // All messages of the selected message's character get position 2, and other
                // messages that held position 2 drop to 1. The listener is told the character id
                // before the list is redrawn.
                BeldaVikAdapter beldaVikAdapter = (BeldaVikAdapter) this.target;
                ChatMessage chatMessage = beldaVikAdapter.items.get(beldaVikAdapter.selectedPosition);
                for (ChatMessage chatMessage2 : beldaVikAdapter.items) {
                    if (chatMessage2.characterId == chatMessage.characterId) {
                        chatMessage2.characterPosition = 2;
                    } else if (chatMessage2.characterPosition == 2) {
                        chatMessage2.characterPosition = 1;
                    }
                }
                beldaVikAdapter.listener.onCharacterSelected(chatMessage.characterId);
                beldaVikAdapter.notifyDataSetChanged();
                return null;
        }
    }
}
