/*
 * Maps a response's "data" object to membership info whose only field, read from "remain_days",
 * holds the remaining-day count.
 */
package app.model.profile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class MembershipResponse extends BaseResponse {
    @JSONField(name = "data")
    public MembershipInfo data;

    public static class MembershipInfo implements Serializable {
        @JSONField(name = "remain_days")
        public int remainDays;
    }
}
