/*
 * Response whose data is a list of tasks, each given only by an int type and an int status.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskListResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<TaskItem> data;

    public static class TaskItem implements Serializable {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "status")
        public int status;
    }
}
