/*
 * fastjson maps the reply's "data" key to a list of items that carry only an int id; the status
 * fields come from BaseResponse.
 */
package contentlist;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * A list of works.
 */
public class ContentListResult extends BaseResponse {
    @JSONField(name = "data")
    public List<ContentItem> data;

    public static class ContentItem implements Serializable {
        @JSONField(name = "id")
        public int id;
    }
}
