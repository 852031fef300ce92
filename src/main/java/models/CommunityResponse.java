/*
 * Community page response. Its data carries the current user, entry icons, images, search
 * settings, the title, a floating card and a pair of UGC popups. Each nested class is Serializable
 * and maps snake_case JSON keys onto camelCase fields through JSONField names. No logic runs here;
 * fastjson fills every field.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

import feedmodel.PanelCard;

public class CommunityResponse extends BaseResponse {

    @JSONField(name = "data")
    public CommunityData data;

    public static class CommunityData implements Serializable {
        @JSONField(name = "user")
        public CommunityUser user;

        @JSONField(name = "icons")
        public List<CommunityIcon> icons;

        /**
         * Images reuse the icon type, so each image also carries an image URL, a click URL and a
         * name.
         */
        @JSONField(name = "images")
        public List<CommunityIcon> images;

        /**
         * The flag is read from is_open_search. A missing key leaves it false.
         */
        @JSONField(name = "is_open_search")
        public boolean isOpenSearch;

        @JSONField(name = "search_url")
        public String searchUrl;

        @JSONField(name = "community_title")
        public String communityTitle;

        /**
         * Read as an int from post_show_line_type. An absent key gives 0.
         */
        @JSONField(name = "post_show_line_type")
        public int postShowLineType;

        @JSONField(name = "float_icon")
        public PanelCard floatIcon;

        /**
         * Both popup variants come from one object, ugc_community.
         */
        @JSONField(name = "ugc_community")
        public UgcPopupInfos ugcCommunity;
    }

    public static class UgcPopupInfos implements Serializable {
        @JSONField(name = "old_pop_up_info")
        public PopupInfo oldPopupInfo;
        @JSONField(name = "new_pop_up_info")
        public PopupInfo newPopupInfo;
    }

    public static class CommunityUser implements Serializable {
        /**
         * The user id is a plain int, so an absent key leaves it 0.
         */
        @JSONField(name = "user_id")
        public int userId;

        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "image_url")
        public String imageUrl;
    }

    public static class CommunityIcon implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "click_url")
        public String clickUrl;

        @JSONField(name = "name")
        public String name;
    }

    /**
     * Popup artwork, with the highlight word, background image URLs, static and animated, level
     * image and description.
     */
    public static class PopupInfo implements Serializable {
        @JSONField(name = "big_image_url")
        public String bigImageUrl;
        @JSONField(name = "highlight_word")
        public String highlightWord;
        @JSONField(name = "bg_image_url")
        public String bgImageUrl;
        @JSONField(name = "bg_dynamic_image_url")
        public String bgDynamicImageUrl;
        /**
         * The gradient start and end colours arrive as strings and are not parsed here.
         */
        @JSONField(name = "bg_start_color")
        public String bgStartColor;
        @JSONField(name = "bg_end_color")
        public String bgEndColor;
        @JSONField(name = "level_image_url")
        public String levelImageUrl;
        @JSONField(name = "level_description")
        public String levelDescription;
    }
}
