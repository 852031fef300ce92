/*
 * Serializable JSON model of a topic with counts, images, colour and followed users, plus
 * defaultText, contentId and contentName, which have no annotation.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.List;

@JSONType
public class TopicInfo implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "watch_count")
    public int watchCount;
    @JSONField(name = "participant_count")
    public int participantCount;
    @JSONField(name = "follower_count")
    public int followerCount;
    /**
     * iconUrl reads image_url while imageUrl reads banner_image_url.
     */
    @JSONField(name = "image_url")
    public String iconUrl;
    @JSONField(name = "banner_image_url")
    public String imageUrl;
    @JSONField(name = "bg_color")
    public String bgColor;
    /**
     * headers holds the followed_users list.
     */
    @JSONField(name = "followed_users")
    public List<String> headers;
    //app端赋值
    public String defaultText;//默认文案
    public int contentId;
    /**
     * Starts empty rather than null.
     */
    public String contentName = "";
}
