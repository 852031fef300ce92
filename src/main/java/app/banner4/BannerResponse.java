/*
 * Describes a banner list reply: fastjson fills the "data" array with BannerItem objects by
 * matching each JSON key to the field whose @JSONField name it carries, and BannerResponse
 * inherits its remaining reply fields from BaseResponse.
 */
package app.banner4;

import com.alibaba.fastjson.annotation.JSONField;

import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class BannerResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<BannerItem> data;

    public static class BannerItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "display_status")
        public int display;
        @JSONField(name = "weight")
        public int weight;
        @JSONField(name = "avatar_url")
        public String avatarUrl;
        @JSONField(name = "avatar_path")
        public String avatarPath;
        @JSONField(name = "info_click_url")
        public String infoClickUrl;

        @JSONField(name = "changed")
        public transient boolean changed;

        public int roleId = id;

        public transient int lastIndex = -1;

        /**
         * serialize=false stops fastjson writing this is-prefixed method as a "usable" property.
         * It needs a non-empty name plus either avatarPath or avatarUrl, as
         * StringUtils2.isNotEmpty judges them, so name "A" with only avatarUrl set passes, while
         * any item with an empty name fails.
         */
        @JSONField(serialize = false)
        public boolean isUsable() {
            return StringUtils2.isNotEmpty(name) && (StringUtils2.isNotEmpty(avatarPath) || StringUtils2.isNotEmpty(avatarUrl));
        }

    }
}
