/*
 * fastjson binds a reply whose data lists medals. Each medal holds its id, level, creation time,
 * image and share URLs, text, and colours. It also has flags for whether the medal is held and
 * whether it is new.
 */
package app.event;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class MedalListResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<Medal> data;

    public static class Medal implements Serializable {
        @JSONField(name = "medal_id")
        public int medalId;
        @JSONField(name = "level")
        public int level;
        /**
         * Read as a long, so large time values do not overflow as they would in an int.
         */
        @JSONField(name = "created_at")
        public long createdAt;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "share_url")
        public String shareUrl;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "name")
        public String name;
        /**
         * is_gotten and is_new bind to plain booleans, so a missing key reads as false.
         */
        @JSONField(name = "is_gotten")
        public boolean isGotten;
        @JSONField(name = "is_new")
        public boolean isNew;
        @JSONField(name = "btn_color")
        public String btnColor;
        @JSONField(name = "color1")
        public String color1;
        @JSONField(name = "color2")
        public String color2;
        @JSONField(name = "rule")
        public String rule;
        /**
         * Typed as List<Object>, so each entry keeps its untyped parsed JSON form and must be cast
         * before use.
         */
        @JSONField(name = "level_medals")
        public List<Object> levelMedals;
    }
}
