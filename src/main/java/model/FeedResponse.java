/*
 * Data classes that fastjson fills from a paged feed response. hasMore tells whether further pages
 * exist, and each item carries links, text and a list of user image links, with snake_case keys
 * mapped to camelCase fields.
 */
package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * feed流响应
 */
public class FeedResponse implements Serializable {

    //是否有更多数据
    @JSONField(name = "has_more")
    public boolean hasMore;
    /**
     * Items of this page; the field stays null when the JSON has no data key.
     */
    public List<FeedItem> data;

    /**
     * feed流数据
     */
    public static class FeedItem implements Serializable{

        public int id;
        public String hot;
        /**
         * 玩法名称
         */
        public String name;
        /**
         * 跳转链接
         */
        @JSONField(name ="click_url")
        public String clickUrl;
        /**
         * 图片链接
         */
        @JSONField(name = "image_url")
        public String imageUrl;

        /**
         * 奖励信息
         */
        @JSONField(name ="award_info")
        public String awardInfo;

        /**
         * 玩法描述
         */
        public String description;

        /**
         * 用户图片
         */
        @JSONField(name ="users_imgs")
        public List<String> userImages;

        /**
         * 是否显示排行榜
         */
        @JSONField(name ="is_show_rank")
        public int isShowRank;
    }

}
