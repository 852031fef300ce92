package app.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import app.callbacks3.BaseResponse;
import app.fiction.model.UserBrief;

/**
 * Members of a conversation, as /api/feeds/getParticipants and the participant search return them.
 */
public class ParticipantsResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<UserBrief> data;
}
