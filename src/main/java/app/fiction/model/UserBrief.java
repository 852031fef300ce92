/*
 * Serializable JSON model of a brief user record: long id, nickname, image, a following flag and a
 * conversation id.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserBrief implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "nickname")
    public String nickname;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "is_following")
    public boolean isFollowing;
    @JSONField(name = "conversation_id")
    public String conversationId;
}
