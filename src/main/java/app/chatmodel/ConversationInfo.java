package app.chatmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group conversation's settings and the current user's standing in it, as the group settings
 * and participants screens show them. Flags sent as ints use 1 for "on".
 */
public class ConversationInfo implements Serializable {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "background_url")
    public String backgroundUrl;
    @JSONField(name = "notice")
    public String notice;
    @JSONField(name = "no_disturbing")
    public boolean noDisturbing;
    @JSONField(name = "sticky")
    public int sticky;
    @JSONField(name = "owner_user_id")
    public long ownerUserId;
    /** Null when the group lists no roles. */
    @JSONField(name = "user_roles_item")
    public UserRolesItem userRolesItem;
    @JSONField(name = "user_count")
    public int userCount;
    @JSONField(name = "special_type")
    public int specialType;
    /** 2 when joining needs approval. */
    @JSONField(name = "join_type")
    public int joinType;
    @JSONField(name = "is_close_promotion")
    public boolean isClosePromotion;
    @JSONField(name = "invite_disable")
    public int inviteDisable;
    @JSONField(name = "quit_disable")
    public int quitDisable;
    @JSONField(name = "clear_chat_history_disable")
    public int clearChatHistoryDisable;

    public static class UserRolesItem implements Serializable {
        /** Ids of the group's admins. */
        @JSONField(name = "admins")
        public ArrayList<Long> admins;
    }
}
