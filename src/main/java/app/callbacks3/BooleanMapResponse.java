/*
 * Reply whose data is a map from string keys to booleans.
 */
package app.callbacks3;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class BooleanMapResponse extends BaseResponse {

    @JSONField(name = "data")
    public Map<String, Boolean> data;
}
