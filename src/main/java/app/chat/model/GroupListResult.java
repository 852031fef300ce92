package app.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's group chats, grouped by kind (each group has a type, its title and its chats).
 */
public class GroupListResult extends BaseResponse {

    @JSONField(name = "data")
    public List<Group> data;

    public static class Group implements Serializable {
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "type_name")
        public String typeName;

        @JSONField(name = "list")
        public ArrayList<GroupItem> list;
    }

    /**
     * One group chat: its id, name and avatar.
     */
    public static class GroupItem implements Serializable {
        @JSONField(name = "id")
        public long id;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "image_url")
        public String imageUrl;
    }
}
