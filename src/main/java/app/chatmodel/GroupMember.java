package app.chatmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One member of a group conversation, as the participant lists show it. It is also posted on the
 * event bus when a member is picked for an @-mention.
 */
public class GroupMember implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "nickname")
    public String nickname;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "avatar_box_url")
    public String avatar_box_url;
    /** Ticked in a selectable member list; never sent by the server. */
    public transient boolean isSelected;
}
