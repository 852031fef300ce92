package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * The answer to sending a chat message: the id the server gave the message.
 */
public class MessageSendResponse extends BaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data implements Serializable {
        @JSONField(name = "message_id")
        public long messageId;
    }
}
