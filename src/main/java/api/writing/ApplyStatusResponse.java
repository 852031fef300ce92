/*
 * Holds the parsed reply of an apply-status request; fastjson fills each field from the JSON key
 * named in its JSONField, with the status name nested inside data.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApplyStatusResponse extends BaseResponse {

    @JSONField(name = "data")
    public ApplyStatusData data;

    @JSONField(name = "entrance_open")
    public boolean entranceOpen;

    @JSONField(name = "allow_apply")
    public boolean allowApply;

    public static class ApplyStatusData implements Serializable {
        @JSONField(name = "status_name")
        public String statusName;
    }
}
