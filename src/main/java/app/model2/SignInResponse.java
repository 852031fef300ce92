/*
 * Sign-in status made of the continuous day count, a rule with title and content, and one entry
 * per day holding its rewards and whether it is completed, with SignInReward also reused by
 * RewardsResponse.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SignInResponse extends BaseResponse {
    @JSONField(name = "data")
    public SignInInfo data;

    public static class SignInInfo implements Serializable {

        @JSONField(name = "continuous_days")
        public int continuousDays;
        @JSONField(name = "rule")
        public SignInRule rule;
        @JSONField(name = "days")
        public List<SignInDay> dayInfos;
    }

    public static class SignInDay implements Serializable {

        /**
         * The JSON key name fills the field days, which is a String, not a count.
         */
        @JSONField(name = "name")
        public String days;
        @JSONField(name = "rewards")
        public List<SignInReward> rewards;
        @JSONField(name = "is_completed")
        public boolean isCompleted;
    }

    /**
     * Shared with RewardsResponse.RewardsInfo, so its fields must fit both payloads.
     */
    public static class SignInReward implements Serializable {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "count")
        public int count;
        @JSONField(name = "image_url")
        public String imageUrl;
    }

    public static class SignInRule implements Serializable {

        @JSONField(name = "title")
        public String title;
        @JSONField(name = "content")
        public String content;
    }
}
