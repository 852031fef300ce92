/*
 * Maps the check-in reply JSON through fastjson; the data object's is_show_pop_up and
 * continuous_days keys fill CheckInData, which CheckInCallback reads.
 */
package checkin;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 签到API返回
 */
public class CheckInResponse extends BaseResponse {

    @JSONField(name = "data")
    public CheckInData data;

    public static class CheckInData implements Serializable {
        @JSONField(name = "is_show_pop_up")
        public boolean showPopUp;

        @JSONField(name = "continuous_days")
        public int continuousDays;
    }
}
