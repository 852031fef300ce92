/*
 * Episode read info used for video playback: it hands the episode, name, flags, page source and
 * index to ReadContentTracker.EpisodeReadInfo and reports 0 for both category id and max weight.
 */
package video.player;

import mobi.renvitec.module.basereader.utils.ReadContentTracker;
import mobi.renvitec.module.videoplayer.VideoPlayerActivity;

import app.fiction.model.BaseEpisode;

public class VideoContentTracker extends ReadContentTracker.EpisodeReadInfo {

    public VideoContentTracker(VideoPlayerActivity videoPlayerActivity, BaseEpisode baseEpisode, String name, boolean enabled, ReadContentTracker.PageSource pageSource, int index, boolean active, String extra) {
        // The base class receives null as its last argument.
        super(baseEpisode, name, enabled, pageSource, index, active, null);
    }

    @Override // mobi.renvitec.module.basereader.utils.ReadContentTracker.EpisodeReadInfo
    public int getCategoryId() {
        return 0;
    }

    @Override // mobi.renvitec.module.basereader.utils.ReadContentTracker.EpisodeReadInfo
    public int getMaxWeight() {
        return 0;
    }
}
