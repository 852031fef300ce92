package app.contribution3;

import androidx.lifecycle.MutableLiveData;

import api.writing.ActivityBookList;
import app.comment3.CommentListPage;
import app.api.BaseApiRequest;

import java.util.List;

/**
 * Loads comment pages from /api/comments/index. Results are typed as CommentListPage.
 */
public class CommentListRequest extends BaseApiRequest<CommentListPage> {
    public MutableLiveData<List<ActivityBookList.BookItem>> properties = new MutableLiveData<>();

    @Override // app.api.BaseApiRequest
    public String getPath() {
        return "/api/comments/index";
    }
}
