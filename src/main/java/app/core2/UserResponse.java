/*
 * Reply shape for /api/users/profile as fastjson parses it; UserInfoCallback saves parts of it,
 * and the UserManager getters read it through currentUser. Each field takes its JSON key from its
 * annotation and keeps its Java default, or its explicit initial value, when that key is absent.
 * AdFreeInfo and GrowthLevel are nested objects inside UserData.
 */
package app.core2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

import app.model4.UserInfo;

public class UserResponse extends BaseResponse {

    @JSONField(name = "data")
    public UserData data = new UserData();

    public static class UserData extends UserInfo {

        @JSONField(name = "level")
        public int level;

        /**
         * Copied into USER_GENDER by UserInfoCallback on every successful reply.
         */
        @JSONField(name = "gender")
        public int gender;

        /**
         * Returned by getEmail and masked by getMaskedEmail.
         */
        @JSONField(name = "email")
        public String email;

        @JSONField(name = "is_author")
        public boolean isAuthor;

        /**
         * Returned by getCoinBalance, which gives 0 when no profile is loaded.
         */
        @JSONField(name = "coin_balance")
        public int coinBalance; //余额

        @JSONField(name = "points")
        public int points;

        /**
         * An Integer, unlike the other counters, so a missing beans key leaves it null rather than
         * 0.
         */
        @JSONField(name = "beans")
        public Integer goldBeanBalance;

        @JSONField(name = "invite_code")
        public String inviteCode;

        @JSONField(name = "invited_by_user_id")
        public int invitedByUserId;

        @JSONField(name = "change_email_limit")
        public int changeEmailLimit;

        @JSONField(name = "change_email_count")
        public int changeEmailCount;

        @JSONField(name = "change_email_remain")
        public int changeEmailRemain;

        /**
         * isVip needs this object to be present with a level above 0.
         */
        @JSONField(name = "vip")
        public VipModel vipModel;

        @JSONField(name = "is_open_points_auto_unlock")
        public boolean isOpenPointsAutoUnlock;

        /**
         * Defaults to -1 when the key is absent, which is the same value getValidEmailStatus
         * returns when no profile is loaded.
         */
        @JSONField(name = "is_valid_email")
        public int isValidEmail = -1;

        /**
         * Its JSON key is camelCase, unlike the others, and it defaults to true when the key is
         * absent.
         */
        @JSONField(name = "showCommentLevel")
        public boolean showCommentLevel = true;

        @JSONField(name = "growth_level")
        public GrowthLevel growthLevelModel;

        /**
         * When true, UserInfoCallback sets and stores the test flag, but only while isTestMode
         * still returns false.
         */
        @JSONField(name = "is_test")
        public boolean isTest;

        @JSONField(name = "photos_enable")
        public boolean photosEnable;

        @JSONField(name = "is_homepage_hidden")
        public boolean isHomePageHidden;

        @JSONField(name = "animation_vip_expiry_time")
        public long animationVipExpiryTime;

        @JSONField(name = "reading_rank_click_url")
        public String readRankClickUrl;

        @JSONField(name = "reading_rank_update_at")
        public long readingRankUdpateAt;

        @JSONField(name = "subscription_expiry_time")
        public long subscriptionExpiryTime;

        @JSONField(name = "is_subscription_valid")
        public boolean isSubscriptionValid;

        @JSONField(name = "card_wallet_url")
        public String cardWalletClickUrl;

        @JSONField(name = "delete_account_url")
        public String deleteAccountUrl;

        @JSONField(name = "coupons_count")
        public int couponsCount;

        @JSONField(name = "coupons_url")
        public String readingCouponClickUrl;

        @JSONField(name = "is_reader_vip_valid")
        public boolean readerVipValid;

        @JSONField(name = "first_pay_timestamp")
        public long firstPayTimestamp;

        @JSONField(name = "is_gashapon_opened")
        public boolean isGashaponOpened;

        @JSONField(name = "gashapon_continuous_days")
        public int gashaponContinuousDays;

        @JSONField(name = "recommend_ticket_count")
        public int recommendTicketCount;

        @JSONField(name = "recommend_ticket_url")
        public String recommendTicketClickUrl;

        @JSONField(name = "comments_unread_count")
        public int commentsUnReadCount;

        /**
         * Read by isPasswordSet.
         */
        @JSONField(name = "password_is_set")
        public boolean passwordIsSet;

        /**
         * getLoginTypes joins these with a slash.
         */
        @JSONField(name = "login_types")
        public List<String> loginTypes;

        @JSONField(name = "ad_free")
        public AdFreeInfo userAdFreeInfo;
    }

    /**
     * Ad-free state of the user: whether ads are disabled and the number of ad-free cards.
     */
    public static class AdFreeInfo implements Serializable {
        @JSONField(name = "ad_disable")
        public boolean adDisable;

        @JSONField(name = "ad_free_card_count")
        public int adFreeCardCount;
    }

    public static class GrowthLevel implements Serializable {

        @JSONField(name = "current_exp")
        public int currentExp;
        @JSONField(name = "more_than_user")
        public String moreThanUserText;
        @JSONField(name = "progress_rate")
        public int progressRate;
        @JSONField(name = "upgrade_exp")
        public int upgradeExp;
        @JSONField(name = "progress_color")
        public String progressColor;
        @JSONField(name = "progress_char_color")
        public String progressCharColor;
    }
}
