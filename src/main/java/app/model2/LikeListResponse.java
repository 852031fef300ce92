/*
 * Page of users, each with an index, nickname, image, like count, an is_like flag, and a trial
 * audio id and link.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.model4.PagedResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LikeListResponse extends PagedResponse {

    /**
     * Starts empty, so getData returns an empty list, not null, when the JSON has no data key.
     */
    @JSONField(name = "data")
    public List<LikeUser> data = new ArrayList<>();

    @Override
    public List getData() {
        return data;
    }

    public static class LikeUser implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "index")
        public int index;
        @JSONField(name = "nickname")
        public String nickname;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "like_count")
        public int likeCount;
        /**
         * The key is is_like while the field is isLiked; renames must follow the key.
         */
        @JSONField(name = "is_like")
        public boolean isLiked;
        @JSONField(name = "trial_audio_id")
        public int trialAudioId;
        @JSONField(name = "trial_audio_url")
        public String trialAudioUrl;

    }
}
