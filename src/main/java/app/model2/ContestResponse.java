/*
 * One contest entry from the server: images and their size, participant count, whether the user
 * has submitted, the linked content and episode, and the user's own entry under mine_audio.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class ContestResponse extends BaseResponse {

    @JSONField(name = "data")
    public ContestEntry data;

    public static class ContestEntry implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "rank_bg_image_url")
        public String rankBgImageUrl;
        @JSONField(name = "bg_image_url")
        public String bgImageUrl;
        @JSONField(name = "btn_image_url")
        public String btnImageUrl;
        /**
         * Bound from user_count even though the field is named useCount; keep the key, not the
         * field name, in step with the server.
         */
        @JSONField(name = "user_count")
        public int useCount;
        /**
         * The explicit key is_submitted decides the binding, not the field name.
         */
        @JSONField(name = "is_submitted")
        public boolean isSubmitted;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "episode_id")
        public int episodeId;
        /**
         * Bound from novel_author_name, not from a key named author.
         */
        @JSONField(name = "novel_author_name")
        public String authorName;
        @JSONField(name = "content_title")
        public String contentTitle;
        @JSONField(name = "episode_title")
        public String episodeTitle;
        /**
         * Left null when the JSON omits mine_audio.
         */
        @JSONField(name = "mine_audio")
        public ContestAudio myAudioInfo;

        /**
         * The user's own contest audio: id, index, nickname, image, a trial clip link and its like
         * count, the same shape as LikeListResponse.LikeUser minus is_like and trial_audio_id.
         */
        public static class ContestAudio implements Serializable {
            @JSONField(name = "id")
            public int id;
            @JSONField(name = "index")
            public int index;
            @JSONField(name = "nickname")
            public String nickname;
            @JSONField(name = "image_url")
            public String imageUrl;
            @JSONField(name = "trial_audio_url")
            public String trialAudioUrl;
            @JSONField(name = "like_count")
            public int likeCount;
        }
    }
}
