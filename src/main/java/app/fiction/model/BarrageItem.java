/*
 * Serializable model of one barrage message read from JSON, with its text, boom id and icon list;
 * workId and index carry no JSON annotation.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BarrageItem implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "comic_boom_id")
    public long boomId;
    @JSONField(name = "icon_list")
    public List<EmojiIcon> icons;
    //自己加的字段
    public int workId;//work id
    public int index;//该弹幕在列表中的位置
}
