/*
 * Maps a reply whose only payload is an int id nested under data, such as the id returned after
 * creating something.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IdResponse extends BaseResponse {

    @JSONField(name = "data")
    public IdData data;

    public static class IdData implements Serializable {
        @JSONField(name = "id")
        public int id;
    }
}
