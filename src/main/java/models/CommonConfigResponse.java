package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * The message page's config from /api/feeds/commonConfig: its tabs, each covering a set of
 * conversation types, and the special conversations shown above the conversation list.
 */
public class CommonConfigResponse extends BaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data implements Serializable {
        @JSONField(name = "tabs")
        public List<Tab> tabs;
        @JSONField(name = "special_conversations")
        public List<SpecialConversation> specialConversations;
        /** The conversation types whose stored conversations must be fetched again. */
        @JSONField(name = "need_update_types")
        public List<Integer> needUpdateTypes;
    }

    /**
     * One message tab; it gathers the conversations whose type is in types.
     */
    public static class Tab implements Serializable {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "types")
        public List<Integer> types;
    }

    public static class SpecialConversation implements Serializable {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "icon_url")
        public String iconUrl;
        @JSONField(name = "conversation_type")
        public int conversationType;
        @JSONField(name = "conversation_id")
        public String conversationId;
    }
}
