/*
 * Carries one page of a fiction's episode list together with the coin balance, coupon count,
 * wait-free text and VIP flag from the same reply. PagedResponse reads the page through getData,
 * which hands back the data list, and hasMore, which checks the inherited nextPage. Each
 * EpisodeInfo mixes server fields with flags such as isSelected and isDownloaded that carry no
 * JSONField.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.PagedResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpisodeListResponse extends PagedResponse<EpisodeListResponse.EpisodeInfo> {

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "coin_balance")
    public int coinBalance;

    @JSONField(name = "coupons_count")
    public int couponsCount;

    /**
     * No default value: getData returns this list unchanged, so it is null when the reply has no
     * "data".
     */
    @JSONField(name = "data")
    public ArrayList<EpisodeInfo> data;

    @JSONField(name = "wait_free_info")
    public String waitFreeInfo;

    @JSONField(name = "wait_free_desc")
    public ArrayList<String> waitFreeDesc;

    @JSONField(name = "wait_free_click_weight")
    public int waitFreeClickWeight;

    @JSONField(name = "is_reader_vip_valid")
    public boolean isReaderVipValid;


    @Override
    public List<EpisodeInfo> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        // Any positive nextPage means another page exists; 0, the default when the key is absent,
        // or a negative value ends paging.
        return nextPage > 0;
    }


    public static class EpisodeInfo implements Serializable {

        @JSONField(name = "id")
        public int id;
        /**
         * Starts at -100 instead of 0, so -100 shows that no "type" key arrived; with no
         * JSONField, fastjson matches it by the field name.
         */
        public int type = -100;
        @JSONField(name = "open_at")
        public int openAt;
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "is_fee")
        public boolean isFee;

        @JSONField(name = "is_ever_unlock")
        public boolean isEverUnlock;

        @JSONField(name = "is_unlocked")
        public boolean isUnlocked;

        @JSONField(name = "price")
        public int price;
        @JSONField(name = "is_mature")
        public boolean isMature;

        @JSONField(name = "comment_count")
        public int commentCount;
        @JSONField(name = "like_count")
        public int likeCount;

        /**
         * audio is a nested AudioFile object and is null when the episode has no "audio" key.
         */
        @JSONField(name = "audio")
        public AudioFile audio;

        @JSONField(name = "support_premium")
        public boolean supportPremium;

        @JSONField(name = "free_left_time")
        public long freeLeftTime;

        //本地已缓存
        public transient boolean isLocalCached;

        @JSONField(name = "wait_free_left_time")
        public long waitFreeLeftTime;

        @JSONField(name = "weight")
        public int weight;

        @JSONField(name = "click_url")
        public String episodeClickUrl;

        @JSONField(name = "file_size")
        public int fileSize;

        @JSONField(name = "watch_count")
        public long watchCount;

        //当前章节，外部变量
        public boolean isSelected;

        // 是否已下载
        public boolean isDownloaded;

        /**
         * 是否有官方配音
         */
        public boolean hasOfficialDub;

        @JSONField(name = "premium_borrow")
        public boolean premiumBorrow;
    }
}
