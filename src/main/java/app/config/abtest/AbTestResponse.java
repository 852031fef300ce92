/*
 * Response whose data field carries an A/B test config as a raw JSON object.
 */
package app.config.abtest;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

public class AbTestResponse extends BaseResponse {
    @JSONField(name = "data")
    public JSONObject data;
}
