/*
 * Response whose data is one SimpleItem holding only an int id and a name.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class SimpleItemResponse extends BaseResponse {
    @JSONField(name = "data")
    public SimpleItem data;

    public static class SimpleItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
    }
}
