/*
 * JSON model of a work's push status: whether the user is its author, whether it has been pushed,
 * and the push count.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 推作品状态
 */
public class PushStatusResponse extends BaseResponse {

    @JSONField(name = "data")
    public PushStatus data;

    public static class PushStatus implements Serializable {
        @JSONField(name = "is_author")
        public boolean isAuthor;
        @JSONField(name = "is_pushed")
        public boolean isPushed;
        @JSONField(name = "push_count")
        public int pushCount;
    }
}
