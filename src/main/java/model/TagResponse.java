/*
 * Data classes that fastjson fills from a tag list response, mapping tag_name and tag_id to
 * fields.
 */
package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 分类标签返回
 */
public class TagResponse implements Serializable {

    /**
     * Stays null when the JSON has no data key.
     */
    public List<TagItem> data;

    /**
     * 标签数据
     */
    public static class TagItem implements Serializable {
        /**
         * 标签名称
         */
        @JSONField(name ="tag_name")
        public String tagName;
        /**
         * 分类ID
         */
        @JSONField(name ="tag_id")
        public int tagId;
    }

}
