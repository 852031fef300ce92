package app.gift;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;
import app.model4.UserInfo;

/**
 * Response for the gift panel, mapped by fastjson from a data object. The object holds the user's
 * ad, coin and point balances, the author and content being supported, the product list, the top
 * fans, and the reward and recommend-ticket figures with their labels and links. ResultDispatcher
 * reads rewardCountLabel and rewardTotal from it to fill the reward row.
 */
public class GiftPanelResponse extends BaseResponse {
    @JSONField(name = "data")
    public GiftPanelData data;

    /**
     * Author block with a display name, avatar image, click target and a user id held as a long.
     */
    public static class AuthorSummary implements Serializable {
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "user_id")
        public long userId;
    }

    /**
     * Content block; its image_url key fills coverUrl, not imageUrl.
     */
    public static class ContentSummary implements Serializable {
        @JSONField(name = "image_url")
        public String coverUrl;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
    }

    /**
     * label1 keys fill the count labels and label2 keys fill the rank labels, e.g. reward_label1
     * goes to rewardCountLabel and reward_label2 goes to elvoDexLabel.
     */
    public static class GiftPanelData implements Serializable {
        /**
         * Balances and counts are primitive ints, so a key missing from the response leaves them
         * at 0.
         */
        @JSONField(name = "ad_balance")
        public int adBalance;
        @JSONField(name = "author_info")
        public AuthorSummary authorInfo;
        @JSONField(name = "coin_balance")
        public int coinBalance;
        @JSONField(name = "content_info")
        public ContentSummary contentInfo;
        /**
         * The field name does not match its support_click_url key, so match fields to the server
         * by key.
         */
        @JSONField(name = "support_click_url")
        public String fansClickUrl;
        @JSONField(name = "fans_name")
        public String fansName;
        /**
         * Gifts listed in the panel; each GiftItem's sale type decides how its count is picked.
         */
        @JSONField(name = "products")
        public List<GiftItem> giftInfoList;
        @JSONField(name = "point_balance")
        public int pointBalance;
        @JSONField(name = "recommend_ticket_count")
        public int recommendTicketCount;
        @JSONField(name = "recommend_ticket_rank")
        public int recommendTicketRank;
        @JSONField(name = "recommend_ticket_total")
        public int recommendTicketTotal;
        @JSONField(name = "reward_label1")
        public String rewardCountLabel;
        @JSONField(name = "reward_url")
        public String rewardHelpUrl;
        @JSONField(name = "reward_rank")
        public int elvoDex;
        @JSONField(name = "reward_label2")
        public String elvoDexLabel;
        @JSONField(name = "reward_click_url")
        public String elvoDexUrl;
        /**
         * ResultDispatcher shows a dash in place of this total when it is 0 or less.
         */
        @JSONField(name = "reward_total")
        public int rewardTotal;
        @JSONField(name = "recommend_ticket_label1")
        public String ticketCountLabel;
        @JSONField(name = "recommend_ticket_url")
        public String ticketHelpUrl;
        @JSONField(name = "recommend_ticket_label2")
        public String ticketRankLabel;
        @JSONField(name = "recommend_ticket_click_url")
        public String ticketRankUrl;
        @JSONField(name = "recommend_ticket_svga_md5")
        public String ticketSvgaMd5;
        @JSONField(name = "recommend_ticket_svga_url")
        public String ticketSvgaUrl;
        @JSONField(name = "fans_top_list")
        public List<UserInfo> topFans;
    }
}
