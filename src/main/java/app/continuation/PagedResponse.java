/*
 * Base response extended with one page of comments, read from the JSON field data, and the page
 * size, read from items_count_per_page.
 */
package app.continuation;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;
import app.comment3.Comment;

import java.util.List;

public class PagedResponse extends BaseResponse {
    @JSONField(name = "items_count_per_page")
    public int countPerPage;
    
    @JSONField(name = "data")
    public List<Comment> data;
}
