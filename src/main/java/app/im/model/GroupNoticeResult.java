package app.im.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * The notices of the user's group chats (join requests and the like), each with the review actions
 * still open on it.
 */
public class GroupNoticeResult extends BaseResponse {
    @JSONField(name = "data")
    public List<NoticeTag> data;

    public static class NoticeTag implements Serializable {
        @JSONField(name = "id")
        public long id;

        @JSONField(name = "conversation_id")
        public String conversation_id;

        @JSONField(name = "content")
        public String content;

        @JSONField(name = "status_name")
        public String statusName;

        /** Null or empty once the notice has been reviewed. */
        @JSONField(name = "actions")
        public List<NoticeAction> actions;
    }

    public static class NoticeAction implements Serializable {
        /** Sent back as the "action" parameter of the review request. */
        @JSONField(name = "action")
        public String action;

        @JSONField(name = "action_name")
        public String actionName;

        /** The status the notice shows once this action has succeeded. */
        @JSONField(name = "success_status_name")
        public String successStatusName;
    }
}
