/*
 * Reply holding the user's new-user flag and language under the data key.
 */
package app.callbacks3;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfoResponse extends BaseResponse {

    @JSONField(name = "data")
    public UserInfo data;

    public static class UserInfo implements Serializable {
        @JSONField(name = "is_new_user")
        public boolean newUser;

        @JSONField(name = "language")
        public String language;
    }
}
