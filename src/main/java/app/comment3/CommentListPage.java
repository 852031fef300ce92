/*
 * Paged list of comments with a total count; the subclass exists only to give list items their own
 * type. More pages exist while `nextPage` is positive.
 */
package app.comment3;

import app.model4.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CommentListPage extends PagedResponse<CommentListPage.CommentListItem> {
    @JSONField(name = "comment_count")
    public int commentCount;
    @JSONField(name = "data")
    public ArrayList<CommentListItem> data;

    public static class CommentListItem extends Comment {
    }

    @Override
    public List<CommentListItem> getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // A `nextPage` of 0 or below means the last page has been reached.
        return this.nextPage > 0;
    }
}
