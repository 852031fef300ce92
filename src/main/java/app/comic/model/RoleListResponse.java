/*
 * Response listing character roles. data holds groups, each with a subject and a list of avatar
 * profiles, and names holds name and gender pairs read from a names key.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RoleListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<RoleGroup> data;

    public List<RoleNameInfo> names;

    public static class RoleGroup implements Serializable {
        public int id;
        @JSONField(name = "subject")
        public String subject;
        @JSONField(name = "avatars")
        public List<RoleProfile> avatars;
    }

    public static class RoleProfile implements Serializable {
        public String name;
        public int gender;
        @JSONField(name = "avatar_url")
        public String url;
        @JSONField(name = "avatar_path")
        public String avatarPath;
        /**
         * Transient flag that starts false and is left out of Java serialization.
         */
        public transient boolean avatarSynced;
    }

    public static class RoleNameInfo implements Serializable {
        public String name;
        public int gender;
    }
}
