/*
 * Fastjson model whose data key maps to a TaskData holding a single task_url string; data stays
 * null when the key is absent.
 */
package app.decor;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class DecorTaskResponse extends BaseResponse {
    @JSONField(
            name = "data"
    )
    public app.decor.DecorTaskResponse.TaskData data;

    public static class TaskData implements Serializable {
        @JSONField(
                name = "task_url"
        )
        public String task_url;
    }
}
