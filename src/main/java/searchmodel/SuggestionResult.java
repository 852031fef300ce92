package searchmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

/**
 * Search suggestions: each item is shown as a row and opens its click URL.
 */
public class SuggestionResult extends BaseResponse {
    @JSONField(name = "data")
    public List<Item> data;

    public static class Item implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
