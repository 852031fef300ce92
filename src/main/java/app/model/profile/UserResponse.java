/*
 * Maps a user response's "data" object to a profile with account, nickname, login type, image and
 * several page URLs, and decides login state from the user id.
 */
package app.model.profile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class UserResponse extends BaseResponse {
    @JSONField(name = "data")
    public UserProfile data;

    /**
     * Logged in only when a profile is present and its id is positive; a missing "user_id" key
     * leaves the int at 0, which counts as logged out.
     */
    public boolean isLoggedIn() {
        return this.data != null && this.data.userId > 0;
    }

    public static class UserProfile implements Serializable {
        @JSONField(name = "account")
        public String account;
        @JSONField(name = "close_eyes_url")
        public String closeEyesUrl;
        @JSONField(name = "feedback_url")
        public String feedbackUrl;
        @JSONField(name = "guide_url")
        public String guideUrl;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "login_type")
        public String loginType;
        @JSONField(name = "nickname")
        public String nickName;
        @JSONField(name = "open_eyes_url")
        public String opeEyesUrl;
        @JSONField(name = "user_id")
        public int userId;
    }
}
