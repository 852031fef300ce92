/*
 * Response holding a list of banner items, each with a title, content and a click URL read from
 * the JSON key click_url.
 */
package app.banner6;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class BannerListResult extends BaseResponse {
    public List<BannerItem> data;

    public static class BannerItem implements Serializable {

        @JSONField(name = "click_url")
        public String clickUrl;
        public String content;
        public String title;
    }
}
