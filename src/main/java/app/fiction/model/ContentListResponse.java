/*
 * Response whose data is a list of items, each naming a content, an episode in it, an episode
 * count and a brief user record.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentListResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<ContentListItem> data;

    public static class ContentListItem implements Serializable {
        @JSONField(name = "content_id")
        public int contentId;
        @JSONField(name = "episode_id")
        public int episodeId;
        @JSONField(name = "episode_count")
        public int episodeCount;
        @JSONField(name = "user")
        public UserBrief user;
    }
}
