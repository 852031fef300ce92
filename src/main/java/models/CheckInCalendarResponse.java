/*
 * Check-in calendar response holding the rule text, the weekly reward lists and the current streak
 * length.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class CheckInCalendarResponse extends BaseResponse {
    @JSONField(name = "rule")
    public CheckInRule rule;
    @JSONField(name = "data")
    public List<CheckInWeek> data;
    /**
     * The number of consecutive check-in days, read from the key continuous_days.
     */
    @JSONField(name = "continuous_days")
    public int continuousDays;
    
    /**
     * Without an annotation, fastjson matches this field by its own name, dayInfos.
     */
    public List<CheckInDay> dayInfos;

    public static class CheckInRule implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "content")
        public String content;
    }

    public static class CheckInWeek implements Serializable {
        /**
         * The day field is filled from the JSON key weight, not from a key named day.
         */
        @JSONField(name = "weight")
        public int day;
        @JSONField(name = "rewards")
        public List<CheckInReward> rewards;
    }

    public static class CheckInReward implements Serializable {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "icon_url")
        public String imageUrl;
        /**
         * The reward amount comes from reward_value.
         */
        @JSONField(name = "reward_value")
        public int count;
    }
    
    // 用于存储天数信息的类
    public static class CheckInDay implements Serializable {
        public String days;
        public List<CheckInReward> rewards;
        public boolean isCompleted;
    }
}
