/*
 * Holds a list of categories read from a JSON reply; fastjson fills data from the "data" key, and
 * each item carries a name and an integer type.
 */
package app.feed.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

@JSONType
public class CategoryListResponse
extends BaseResponse {
    @JSONField(name="data")
    public List<CategoryItem> data;

    public static class CategoryItem
    implements Serializable {
        @JSONField(name="name")
        public String name;
        @JSONField(name="type")
        public int type;
    }

}
