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

    /** The pinned messages; the chat page shows the first one in its sticky bar. */
    @JSONField(name = "sticky_messages")
    public ArrayList<StickyMessage> stickyMessages;
    /** The group's top users, shown as avatars beside the chat; null when there is no ranking. */
    @JSONField(name = "user_ranking_item")
    public UserRankingItem userRankingItem;

    public static class StickyMessage implements Serializable {
        @JSONField(name = "message_id")
        public long messageId;
        @JSONField(name = "title")
        public String title;
    }

    public static class UserRankingItem implements Serializable {
        /** The ranking page the avatars open. */
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "users")
        public ArrayList<app.fiction.model.UserBrief> users;
    }

    public static class UserRolesItem implements Serializable {
        /** Ids of the group's admins. */
        @JSONField(name = "admins")
        public ArrayList<Long> admins;
    }
}
