/*
 * Wraps a reply whose data holds an incentives list typed as Object, so each element stays in
 * fastjson's generic form, such as a JSONObject.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class IncentiveResponse extends BaseResponse {

    @JSONField(name = "data")
    public IncentiveData data;

    public static class IncentiveData implements Serializable{
        @JSONField(name = "incentives")
        public List<Object> incentives;
    }

}
