/*
 * A content summary together with its episode list, where EpisodeList inherits every
 * ContentSummary field and adds episodes that each carry status, timing and per-episode
 * statistics.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class EpisodeListResponse extends BaseResponse {

    @JSONField(name = "data")
    public EpisodeList data;

    public static class EpisodeList extends ContentSummary {
        @JSONField(name = "episodes")
        public List<EpisodeItem> episodes;
    }

    /**
     * Like AudioResponse.AudioEpisode, but adds approve_time and data_stat.
     */
    public static class EpisodeItem implements Serializable {
        @JSONField(name = "episode_id")
        public int episodeId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "file_size")
        public int fileSize;
        @JSONField(name = "duration")
        public int duration;
        @JSONField(name = "audio_url")
        public String audioUrl;
        @JSONField(name = "status")
        public int status;
        /**
         * deadline_time and approve_time are read as long, so values past the int range fit.
         */
        @JSONField(name = "deadline_time")
        public long deadline;
        @JSONField(name = "approve_time")
        public long approveTime;
        @JSONField(name = "audio_compositing")
        public boolean audioCompositing;
        /**
         * Same StatisticItem list as ContentSummary.statisticData, here kept per episode.
         */
        @JSONField(name = "data_stat")
        public List<StatisticItem> statisticData;
    }
}
