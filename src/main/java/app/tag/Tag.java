/*
 * Tag entity that maps the tag_id and tag_name keys to its two fields.
 */
package app.tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 标签实体
 */
public class Tag implements Serializable {
    @JSONField(name = "tag_id")
    public int tagId; // 标签 ID

    @JSONField(name = "tag_name")
    public String tagName; // 标签名称
}
