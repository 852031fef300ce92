/*
 * Holds the list of genres read from "data", each with an integer id, a name, an image and the
 * link it opens; the Java field names keep the JSON's underscore form.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class GenreListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<GenreItem> data;

    public static class GenreItem implements Serializable {
        @JSONField(name = "genre_id")
        public int genre_id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "image_url")
        public String image_url;
        @JSONField(name = "click_url")
        public String click_url;
    }

}
