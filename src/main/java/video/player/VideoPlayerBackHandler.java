/*
 * Episode subclass tied to a player activity whose hasNext always returns false, so code asking it
 * for a next episode gets none.
 */
package video.player;

import app.fiction.model.BaseEpisode;

import mobi.renvitec.module.videoplayer.VideoPlayerActivity;

public class VideoPlayerBackHandler extends BaseEpisode {
    public final VideoPlayerActivity activity;

    public VideoPlayerBackHandler(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // app.fiction.model.BaseEpisode
    public boolean hasNext() {
        return false;
    }
}
