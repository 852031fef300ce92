/*
 * User info response. data holds the user id and avatar URL. The custom avatar URL is read from
 * the top level of the response, not from inside data.
 */
package app.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * 用户信息实体类
 */
public class UserResponse extends BaseResponse {
    public UserData data;

    @JSONField(name = "customize_avatar_url")
    public String customizeAvatarUrl; // 自定义头像URL
    // 用户数据
    public static class UserData implements Serializable {
        public long id; // 用户ID

        @JSONField(name = "avatar_url")
        public String avatarUrl; // 头像URL
    }
}
