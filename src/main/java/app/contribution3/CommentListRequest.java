/*
 * Defines a BaseRequest for the comment index path whose response is parsed as a CommentListPage;
 * it also holds a LiveData list of book items.
 */
package app.contribution3;

import androidx.lifecycle.MutableLiveData;

import api.writing.ActivityBookList;
import app.comment3.CommentListPage;
import app.request.BaseRequest;

import java.util.List;

public class CommentListRequest extends BaseRequest<CommentListPage> {
    public MutableLiveData<List<ActivityBookList.BookItem>> properties = new MutableLiveData<>();

    @Override // app.request.BaseRequest
    public String getPath() {
        return "/api/comments/index";
    }
}
