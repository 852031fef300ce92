/*
 * Paged comment response: the JSON data array is the page's comments, and hasMore reads the
 * inherited nextPage.
 */
package feedmodel;

import com.alibaba.fastjson.annotation.JSONField;

import app.comment3.Comment;

import java.util.ArrayList;
import java.util.List;



public class PagedResponse extends app.callbacks3.PagedResponse<Comment> {

    @JSONField(name = "data")
    public ArrayList<Comment> data;

    @Override
    public List<Comment> getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // Any positive nextPage means more pages; 0 or a negative value marks the last page.
        return this.nextPage > 0;
    }
}
