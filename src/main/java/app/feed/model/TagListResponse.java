/*
 * Holds tags from "data", each with an id, a name, an icon image read from "icon_image_url" and an
 * "is_show_hot_icon" flag that says whether to show a hot icon.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class TagListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<TagItem> data;

    public static class TagItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "icon_image_url")
        public String iconImgUrl;
        @JSONField(name = "is_show_hot_icon")
        public boolean isShowHotIcon;
    }

}
