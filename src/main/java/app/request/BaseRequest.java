package app.request;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * State of a paged list request held by a screen: the query, the paging cursor and the LiveData
 * the screen observes. Subclasses name the API path.
 */
public abstract class BaseRequest<T> extends ViewModel {
    /** The last page received. */
    public final MutableLiveData<T> listData = new MutableLiveData<>();
    /** True once the server has no further page. */
    public final MutableLiveData<Boolean> noMoreData = new MutableLiveData<>();
    /** The request status code of the last page. */
    public final MutableLiveData<Integer> statusData = new MutableLiveData<>();
    public Map<String, String> queryMap = new HashMap<>();
    public int pageSize;
    /** The server's cursor for the next page; null before the first page. */
    public String paginationParam;

    public abstract String getPath();
}
