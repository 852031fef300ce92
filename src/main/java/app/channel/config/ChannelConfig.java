/*
 * Holds a channel's group id and name, id, name, description and importance as a serializable
 * value that fastjson maps to and from snake_case keys such as channel_gid and channel_importance.
 */
package app.channel.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ChannelConfig implements Serializable {
    @JSONField(name = "channel_gid")
    public String gId;
    @JSONField(name = "channel_gname")
    public String gName;
    @JSONField(name = "channel_id")
    public String id;
    @JSONField(name = "channel_name")
    public String name;
    @JSONField(name = "channel_description")
    public String description;
    @JSONField(name = "channel_importance")
    public int importance = 3;

    public ChannelConfig() {
    }

    public ChannelConfig(String gId, String gName, String id, String name, String description, int importance) {
        this.gId = gId;
        this.gName = gName;
        this.id = id;
        this.name = name;
        this.description = description;
        this.importance = importance;
    }

    public boolean isPresent(Object obj) {
        // Checks its argument, not this object's fields: false for null or the empty string, true
        // for anything else, including a whitespace-only string.
        return obj != null && !"".equals(obj);
    }

    @Override
    public String toString() {
        return "ChannelConfig{" +
                "gId='" + gId + '\'' +
                ", gName='" + gName + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", importance=" + importance +
                '}';
    }
}
