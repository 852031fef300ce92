/*
 * Maps a list of banner entries, each with titles, a link, two image URLs and an int type, all
 * filled by fastjson from the keys in their JSONField names.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BannerList extends BaseResponse {
    @JSONField(name = "data")
    public List<BannerItem> data;

    public static class BannerItem implements Serializable {
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "sub_title")
        public String subTitle;

        @JSONField(name = "click_url")
        public String clickUrl;

        /**
         * Key icon and key image_title both carry image URLs, which is why these fields end in
         * Url.
         */
        @JSONField(name = "icon")
        public String iconImageUrl;

        @JSONField(name = "image_title")
        public String imageTitleUrl;

        @JSONField(name = "type")
        public int type;
    }
}
