/*
 * Response model for a list of episode comments, each holding the commenter's id, nickname and
 * image URL, a numeric timestamp alongside a preformatted date string, and the episode's title and
 * description.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class EpisodeCommentListResult extends BaseResponse {
    /**
     * Fastjson leaves this list null when the data key is absent.
     */
    @JSONField(name = "data")
    public ArrayList<EpisodeComment> data;

    public static class EpisodeComment implements Serializable {
        @JSONField(name = "user_id")
        public long userId;

        @JSONField(name = "nick_name")
        public String nickName;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "time_stamp")
        public long timeStamp;

        @JSONField(name = "format_date")
        public String formatDate;

        @JSONField(name = "episode_title")
        public String episodeTitle;

        @JSONField(name = "episode_desc")
        public String episodeDesc;
    }
}
