package app.share2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * The user's invite information: their own invite code, the code they were invited with (empty
 * when none), and how many users they have invited. Parsed with fastjson.
 */
public class InviteResponse extends BaseResponse {

    @JSONField(name = "data")
    public Data data;

    public static class Data implements Serializable {
        @JSONField(name = "invite_code")
        public String inviteCode;

        @JSONField(name = "invited_by_code")
        public String invitedByCode;

        @JSONField(name = "invited_users_count")
        public int invitedUsersCount;
    }
}
