/*
 * Response model carrying a redirect_to string at the top level and an integer id under data, both
 * bound by fastjson through their JSONField keys.
 */
package post.create;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class RedirectResult extends BaseResponse {
    @JSONField(name = "redirect_to")
    public String redirectTo;
    @JSONField(name = "data")
    public RedirectTarget data;

    public static class RedirectTarget implements Serializable {
        @JSONField(name = "id")
        public int id;
    }
}
