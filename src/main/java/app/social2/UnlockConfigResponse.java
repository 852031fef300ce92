/*
 * JSON model of unlock options for an episode. UnlockInfo holds balances, episode details and a
 * list of UnlockWay entries, each with its UnlockItem options. Its lookup methods pick a way by
 * type, and pick items inside the type-2 way by negative unlock types. The top level also carries
 * a config id and an optional clickable image.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 解锁配置返回数据
 */
public class UnlockConfigResponse extends BaseResponse {

    /**
     * Top-level id of this unlock configuration, kept outside the data object.
     */
    @JSONField(name = "config_id")
    public int configId;

    @JSONField(name = "data")
    public UnlockInfo data;

    /**
     * Image with a click link, kept beside data; it is null when the reply has no extend key.
     */
    @JSONField(name = "extend")
    public ClickableImage extend;

    public static class UnlockInfo implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "coins_balance")
        public int coinsBalance;
        @JSONField(name = "points_balance")
        public int pointsBalance;
        @JSONField(name = "is_open_auto_unlock")
        public boolean isOpenAutoUnlock;
        @JSONField(name = "valid_for_old_version")
        public boolean oldVersion;
        @JSONField(name = "unlock_ways")
        public List<UnlockWay> unlockWays;
        @JSONField(name = "episode_id")
        public int episodeId;
        @JSONField(name = "episode_title")
        public String episodeTitle;
        @JSONField(name = "month_recharge_text")
        public String monthRechargeText;
        @JSONField(name = "month_recharge_reward_name")
        public String monthRechargeRewardName;
        @JSONField(name = "month_recharge_image_url")
        public String monthRechargeImageUrl;
        @JSONField(name = "top_image_url")
        public String topImageUrl;
        @JSONField(name = "top_image_click_url")
        public String topImageClickUrl;

        /**
         * Returns the first way whose type is 2, or null if unlockWays is null or has none.
         * Example: ways of types [1, 2, 2] give the second entry.
         */
        public UnlockWay getPrimaryUnlockWay() {
            if (null != unlockWays) {
                for (UnlockWay e : unlockWays) {
                    if (2 == e.type) {
                        return e;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the unlock way of this info's type, or null when unlockWays is null or has none.
         */
        public UnlockWay currentUnlockWay() {
            if (null != unlockWays) {
                for (UnlockWay e : unlockWays) {
                    if (e != null && type == e.type) {
                        return e;
                    }
                }
            }
            return null;
        }

        /**
         * Same scan as getPrimaryUnlockWay but for type 1; the first match wins.
         */
        public UnlockWay getSecondaryUnlockWay() {
            if (null != unlockWays) {
                for (UnlockWay e : unlockWays) {
                    if (1 == e.type) {
                        return e;
                    }
                }
            }
            return null;
        }

        /**
         * Searches only the type-2 way's items for unlock_type -1. Example: a type-2 way with
         * items of types [0, -1] yields the second item. Returns null when that way or its items
         * are missing.
         */
        public UnlockItem findAutoUnlockItem() {
            UnlockWay pointUnlockWay = getPrimaryUnlockWay();
            if (null != pointUnlockWay && null != pointUnlockWay.items) {
                for (UnlockItem e : pointUnlockWay.items) {
                    if (-1 == e.type) {
                        return e;
                    }
                }
            }
            return null;
        }

        /**
         * Also searches the type-2 way, not the type-1 way, this time for unlock_type -2; returns
         * null when none matches.
         */
        public UnlockItem findSecondaryUnlockItem() {
            UnlockWay pointUnlockWay = getPrimaryUnlockWay();
            if (null != pointUnlockWay && null != pointUnlockWay.items) {
                for (UnlockItem e : pointUnlockWay.items) {
                    if (-2 == e.type) {
                        return e;
                    }
                }
            }
            return null;
        }

    }

    public static class ImageInfo2 implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
    }

    public static class UnlockItem implements Serializable {
        /**
         * Has no JSONField, so the JSON library can fill it only from a key named "index";
         * otherwise it stays 0 until code sets it.
         */
        public int index;

        @JSONField(name = "already_unlock_count")
        public int alreadyUnlockCount;
        /**
         * Integer rather than int, so an absent total_unlock_count stays null instead of 0; the
         * same holds for limitAdCount.
         */
        @JSONField(name = "total_unlock_count")
        public Integer totalUnlockCount;

        /**
         * 解锁方式
         */
        @JSONField(name = "unlock_type")
        public int type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "tips")
        public String tips;
        @JSONField(name = "is_btn_available")
        public boolean isAvailable;
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "unit_price")
        public String unitPrice;

        @JSONField(name = "discounts")
        public List<UnlockBanner> discounts;
        /**
         * Prices are ints, unlike unitPrice, which is a display string.
         */
        @JSONField(name = "actual_total_price")
        public int actualTotalPrice;
        @JSONField(name = "original_total_price")
        public int originalTotalPrice;
        /**
         * This leftTime belongs to the item; UnlockBanner carries its own leftTime for each
         * discount.
         */
        @JSONField(name = "left_time")
        public long leftTime;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "limit_ad_count")
        public Integer limitAdCount;
        @JSONField(name = "can_unlock")
        public boolean canUnLock;
    }


    /**
     * 解锁方式
     */
    public static class UnlockWay implements Serializable {
        /**
         * currentUnlockWay matches this against UnlockInfo.type, and the other lookups match it
         * against 1 and 2.
         */
        @JSONField(name = "type")
        public int type;
        /**
         * Shown as the way's tab title.
         */
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "items")
        public List<UnlockItem> items;

        /**
         * Both badges use ImageInfo2, which reads its width and height from keys named width and
         * height.
         */
        @JSONField(name = "subscript")
        public ImageInfo2 subscript;
        @JSONField(name = "btn_subscript")
        public ImageInfo2 btnSubscript;
    }

    public static class UnlockBanner implements Serializable {
        @JSONField(name = "type")
        public int type;
        /**
         * The JSON key price_str fills desc, and subscript_text fills tag.
         */
        @JSONField(name = "price_str")
        public String desc;
        @JSONField(name = "left_time")
        public long leftTime;//剩余时间
        @JSONField(name = "click_url")
        public String clickUrl;//点击url

        @JSONField(name = "subscript_text")
        public String tag;

        /**
         * title and subtitle have no JSONField, so they are read from keys with those exact names.
         */
        public String title;
        public String subtitle;
        @JSONField(name = "subtitle_click_url")
        public String subtitleClickUrl;
    }

    public static class ClickableImage implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
