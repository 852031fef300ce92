package app.immodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * How many more times the group's name may be changed, with the tip shown under the name field.
 */
public class GroupNameChangeResult extends BaseResponse {
    @JSONField(name = "data")
    public ChangeInfo data;

    public static class ChangeInfo implements Serializable {
        /** Changes left; 0 disables the save action. */
        @JSONField(name = "change_name_count")
        public int changeNameCount;

        @JSONField(name = "change_name_message")
        public String changeNameMessage;
    }
}
