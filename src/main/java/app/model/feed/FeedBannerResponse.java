/*
 * Carries the banner list for a feed, each banner giving an image URL, a frame URL, a nickname and
 * a click URL, all mapped from snake_case JSON keys.
 */
package app.model.feed;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class FeedBannerResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<FeedBanner> data;

    public static class FeedBanner implements Serializable {

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "frame_url")
        public String frameUrl;

        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
