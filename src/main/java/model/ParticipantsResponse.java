package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

import app.callbacks3.BaseResponse;

/**
 * The members of a conversation, as /api/feeds/getParticipants returns them. data is null when the
 * response carries none.
 */
public class ParticipantsResponse extends BaseResponse {
    @JSONField(name = "data")
    public ArrayList<Participant> data;

    public static class Participant implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "image_url")
        public String imageUrl;
    }
}
