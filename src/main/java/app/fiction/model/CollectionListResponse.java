/*
 * Holds a list of collection items read from the JSON "data" array, each with an id, image URL,
 * name and like count.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CollectionListResponse extends BaseResponse {
    /**
     * No initializer here, so data is null when the reply lacks "data"; check it before iterating.
     */
    @JSONField(name = "data")
    public List<CollectionItem> data;

    public static class CollectionItem implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "like_count")
        public int likeCount;
    }
}
