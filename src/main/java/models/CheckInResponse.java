/*
 * Result of a check-in: the new streak length and the rewards granted.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class CheckInResponse extends BaseResponse {
    @JSONField(name = "data")
    public CheckInData data;

    public static class CheckInData implements Serializable {
        /**
         * The key here is continue_check_in_days, which differs from the calendar's
         * continuous_days.
         */
        @JSONField(name = "continue_check_in_days")
        public int continuousDays;
        /**
         * Uses the calendar's reward type, so both responses parse rewards the same way.
         */
        @JSONField(name = "rewards")
        public List<CheckInCalendarResponse.CheckInReward> rewards;
    }
}
