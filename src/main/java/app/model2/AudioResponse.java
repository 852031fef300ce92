/*
 * Detail of one audio content from the server, covering summary fields, prompts, rewards, a rule
 * link and its episodes, with each nested class bound by fastjson from the snake_case key in its
 * @JSONField.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AudioResponse extends BaseResponse {
    @JSONField(name = "data")
    public AudioDetail data;

    public static class AudioDetail implements Serializable {
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "author")
        public String author;
        @JSONField(name = "episode_count")
        public int episodeCount;
        @JSONField(name = "prompts")
        public List<String> prompts;
        @JSONField(name = "rewards")
        public List<AudioReward> rewards;
        @JSONField(name = "episodes")
        public List<AudioEpisode> episodes;
        @JSONField(name = "rule")
        public AudioRule rule;
    }

    /**
     * Short rule text plus the link it points to; the JSON key brief_desc fills the field brief.
     */
    public static class AudioRule implements Serializable {

        @JSONField(name = "brief_desc")
        public String brief;
        @JSONField(name = "click_url")
        public String clickUrl;
    }

    public static class AudioReward implements Serializable {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "desc")
        public String desc;
    }

    /**
     * One episode within the detail; unlike EpisodeListResponse.EpisodeItem it has no approve_time
     * or statistics list.
     */
    public static class AudioEpisode implements Serializable {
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
        /**
         * Read as a long, wide enough for values past the int range.
         */
        @JSONField(name = "deadline_time")
        public long deadline;
        @JSONField(name = "audio_compositing")
        public boolean audioCompositing;
        @JSONField(name = "status")
        public int status;
    }
}
