/*
 * Holds one discover page as parsed by fastjson: feed cards in data and banner entries under the
 * fixed_data key. The JSONField names map snake_case JSON keys to these fields. The nested item
 * classes are plain Serializable holders that the adapters read directly.
 */
package discover2;

import com.alibaba.fastjson.annotation.JSONField;

import app.model4.BadgeInfo;
import app.model4.PagedResponse;

import java.io.Serializable;
import java.util.List;

public class DiscoverResponse extends PagedResponse<DiscoverResponse.FeedItem> {

    /**
     * Returned by getData, and DiscoverAdapter removes entries from it in place.
     */
    public List<FeedItem> data;


    @JSONField(name = "fixed_data")
    public List<FixedItem> fixedData;

    @Override
    public List<FeedItem> getData() {
        return data;
    }

    public static final class FixedItem implements Serializable {
        public String text;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;

    }

    public static class IconTitle implements Serializable{
        @JSONField(name = "icon_url")
        public String iconUrl;

        @JSONField(name = "format_value")
        public String formatValue;
    }

    public static final class FeedItem implements Serializable {

        /**
         * removeSeen compares on this id. Any item lacking one parses as 0, so such items count as
         * the same id.
         */
        public int id;  //防止重复
        public String title;

        public String subtitle;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "image_width")
        public int imageWidth = 90;

        @JSONField(name = "image_height")
        public int imageHeight = 120;

        @JSONField(name = "click_url")
        public String clickUrl;

        /**
         * Values 4 and 5 make bindFeedItem show an extra image chosen by SplitUtils.
         */
        public int type;

        @JSONField(name = "icon_titles")
        public List<IconTitle> iconTitles;


        public List<BadgeInfo> labels; //角标

    }
}
