/*
 * One page of a comment thread, holding the root comment, the content it belongs to, its replies
 * in `data`, and whether the viewer is an admin. It is served through the `PagedResponse`
 * contract.
 */
package app.comment3;

import app.fiction.model.SearchResponse;
import app.model4.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CommentThreadPage extends PagedResponse<Comment> {
    @JSONField(name = "admin_click_url")
    public String adminClickUrl;
    @JSONField(name = "comment_count")
    public int commentCount;
    @JSONField(name = "comment")
    public Comment commentItem;
    @JSONField(name = "content")
    public SearchResponse.SearchResultItem content;
    @JSONField(name = "data")
    public ArrayList<Comment> data;
    @JSONField(name = "is_admin")
    public boolean isAdmin;

    @Override
    public List<Comment> getData() {
        return this.data;
    }

    @Override
    public boolean hasMore() {
        // Paging stops once the server returns a `nextPage` of 0 or less.
        return this.nextPage > 0;
    }
}
