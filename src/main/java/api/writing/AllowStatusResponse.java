/*
 * Wraps a reply whose data reports an int status and a separate boolean allow_status flag; neither
 * value is derived from the other.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class AllowStatusResponse extends BaseResponse {
    @JSONField(name = "data")
    public AllowStatusData data;

    public static class AllowStatusData implements Serializable {

        @JSONField(name = "status")
        public int status;

        @JSONField(name = "allow_status")
        public boolean allowStatus;
    }
}
