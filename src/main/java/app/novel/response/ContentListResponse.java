/*
 * Response body whose "data" JSON array fastjson maps to a list of search result items, alongside
 * the fields of BaseResponse.
 */
package app.novel.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.BaseResponse;
import app.fiction.model.SearchResponse;

public class ContentListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<SearchResponse.SearchResultItem> data;
}
