/*
 * Response body for a banner list, parsed by fastjson: the JSON key data maps to a list of
 * BannerItem, whose snake_case keys map to camelCase fields through JSONField.
 */
package app.content4;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class BannerListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<BannerItem> data;

    public static class BannerItem implements Serializable {

        @JSONField(name = "background_url")
        public String backgroundUrl;

        @JSONField(name = "content")
        public String content;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "sub_content")
        public String subContent;

        /**
         * Both int fields stay 0 when their key is absent from the JSON.
         */
        @JSONField(name = "sub_type")
        public int subType;

        @JSONField(name = "type")
        public int type;
    }
}
