package models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks3.BaseResponse;

/**
 * A user's book lists, one group per list.
 */
public class BookList extends BaseResponse {
    @JSONField(name = "data")
    public List<DataGroup> data;

    /**
     * One list: its name, its first works, how many it holds and the params of its "more" page.
     */
    public static class DataGroup implements Serializable {
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "items")
        public List<BooklistItem> items = new ArrayList<>();

        @JSONField(name = "total_count")
        public int totalCount;

        @JSONField(name = "more_param")
        public Map<String, Object> moreParam;
    }
}
