/*
 * Maps a banner JSON response onto fastjson fields: a data list of banners, each with a title, an
 * image URL and a click URL.
 */
package content.sticker;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

@JSONType
public class BannerResponse extends BaseResponse{
    @JSONField(name = "data")
    public List<BannerItem> data;

    public static class BannerItem implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;

        public BannerItem() {
        }

        /**
         * Sits beside the no-argument constructor fastjson uses, for building items in code.
         */
        public BannerItem(String title, String imageUrl, String clickUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.clickUrl = clickUrl;
        }
    }
}
