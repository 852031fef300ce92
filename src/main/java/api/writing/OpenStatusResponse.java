/*
 * Wraps a reply whose data holds an is_open flag and a message; a reply without data leaves the
 * field null.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class OpenStatusResponse extends BaseResponse {
    @JSONField(name = "data")
    public OpenStatus data;

    public static class OpenStatus implements Serializable {

        @JSONField(name = "is_open")
        public boolean isOpen;
        @JSONField(name = "message")
        public String message;
    }
}
