/*
 * Maps a check-in reply in which one "data" object, CheckInData, holds the user's check-in state,
 * a list of CheckInDay rewards and an optional CheckInRecommend; fastjson builds the nested
 * objects by the @JSONField name on each field.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class CheckInResponse extends BaseResponse {

    @JSONField(name = "data")
    public CheckInData data;

    public static class CheckInData implements Serializable {
        @JSONField(name = "is_login")
        public boolean isLogin;
        @JSONField(name = "is_checked_in_today")
        public boolean isCheckedInToday;
        @JSONField(name = "continuous_days")
        public int continuousDays;
        @JSONField(name = "continuous_desc")
        public String continuousDesc;
        @JSONField(name = "is_loyal_user")
        public boolean isLoyalUser;
        @JSONField(name = "is_open_loyal")
        public boolean isOpenLoyal;
        /**
         * Starts as an empty list, so a reply with no rewards key still leaves a list to iterate
         * rather than null.
         */
        @JSONField(name = "rewards")
        public ArrayList<CheckInDay> rewards = new ArrayList<>();

        /**
         * Has no default, so it stays null when the reply carries no recommend object.
         */
        @JSONField(name = "recommend")
        public CheckInRecommend recommend;

        @JSONField(name = "extra_reward_id")
        public int extraRewardId;

        @JSONField(name = "today_award_id")
        public int todayAwardId;
    }

    /**
     * One reward slot; isToday and isCheckedIn are separate flags, so a slot can be today's slot
     * and still not be checked in.
     */
    public static class CheckInDay implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "day_name")
        public String dayName;
        @JSONField(name = "weight")
        public int weight;
        @JSONField(name = "is_checked_in")
        public boolean isCheckedIn;
        @JSONField(name = "is_today")
        public boolean isToday;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "reward_count")
        public int rewardCount;

        @JSONField(name = "is_wait_receive")
        public boolean isWaitReceive;
    }

    public static class CheckInRecommend implements Serializable {
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
    }
}
