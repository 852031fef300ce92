/*
 * Maps an activity status reply: the top-level flags and next_activity_hour bind straight to
 * fields, and fastjson builds the "data" array into ActivityItem entries, each a flat Serializable
 * record with no behavior.
 */
package app.points2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

public class ActivityResponse extends BaseResponse {
    @JSONField(name = "is_activity_active")
    public boolean isActivityActive;
    @JSONField(name = "next_activity_hour")
    public long nextActivityHour;
    @JSONField(name = "is_join_today")
    public boolean isJoinToday;
    @JSONField(name = "data")
    public ArrayList<ActivityItem> data;

    /**
     * Keys absent from an entry leave Java defaults, so a missing coupons_count reads as 0 and
     * missing flags read as false.
     */
    public static class ActivityItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "activity_hour")
        public long activityHour;
        @JSONField(name = "coupons_count")
        public int couponsCount;
        @JSONField(name = "is_show_count")
        public boolean isShowCount;
        @JSONField(name = "is_join_event")
        public boolean isJoinEvent;
    }
}
