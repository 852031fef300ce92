package app.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.chatmodel.ConversationInfo;

/**
 * Response of /api/feeds/getConversationInfo; data is null when the conversation was not found.
 */
public class GroupInfoResponse extends BaseResponse {
    @JSONField(name = "data")
    public ConversationInfo data;
}
