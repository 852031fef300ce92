/*
 * Callback that receives a history entry and, when it belongs to the episode given at
 * construction, copies its episode count into the activity's savedPosition.
 */
package video.player;

import java.util.Objects;
import java.util.regex.Pattern;

import mobi.renvitec.module.videoplayer.VideoPlayerActivity;

import app.content5.HistoryEntity;
import functional.ResultConsumer;

public final class PlayerResultConsumer implements ResultConsumer {

    public final VideoPlayerActivity activity;
    public final int sourceId;

    public PlayerResultConsumer(VideoPlayerActivity activity, int sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
    }

    @Override // functional.ResultConsumer
    public final void accept(Object obj) {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        int i = this.sourceId;
        HistoryEntity historyEntity = (HistoryEntity) obj;
        Pattern pattern = VideoPlayerActivity.pathPattern;
        Objects.requireNonNull(videoPlayerActivity);
        // A null entry, or one whose lastReadEpisodeId differs from sourceId, leaves savedPosition
        // unchanged; the cast above throws ClassCastException if obj is some other type.
        if (historyEntity != null && historyEntity.lastReadEpisodeId == i) {
            videoPlayerActivity.savedPosition = historyEntity.getEpisodeCount();
        }
    }
}
