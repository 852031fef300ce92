package app.comment;

import app.core2.UserResponse;
import app.fiction.model.UserComment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One reply shown under a comment or post (its recent replies), bound from JSON by fastjson.
 */
public class CommentItem implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "user")
    public UserResponse.UserData user;
    @JSONField(name = "is_author")
    public boolean isAuthor;
    /**
     * Creation time in seconds, as DateUtils2.formatRelativeTime reads it.
     */
    @JSONField(name = "created_at")
    public long createdAt;
    @JSONField(name = "like_count")
    public int likeCount;
    @JSONField(name = "mentioned_user_info")
    public ArrayList<UserComment> mentionedUserInfo;
}
