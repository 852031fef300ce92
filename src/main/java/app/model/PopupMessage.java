package app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A popup the server pushes over the socket: its texts, image and link, the colour of its
 * description, and the type and frequency that limit how often one of its kind shows.
 */
public class PopupMessage implements Serializable {
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "frequency")
    public int frequency;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "click_url")
    public String clickUrl;
    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "color")
    public String color;
}
