package paging;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A paged list request kept in a view model: the endpoint (getApiPath), the parameters sent with
 * every page, the cursor of the next page (page, pageToken), and the last page, the loading flag
 * and the error message as LiveData. Responses parse as resultClass, the type argument that the
 * concrete request class gives (CoinHistoryApi: FilterResult).
 */
public abstract class PagingViewModel<T> extends ViewModel {
    public Map<String, String> params;
    public int page;
    public String pageToken;
    public final Class<T> resultClass;
    public final MutableLiveData<T> dataLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public PagingViewModel() {
        // The nearest superclass written with a type argument names the page type.
        Class<?> type = getClass();
        while (type != null && !(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        Class<T> result = null;
        if (type != null) {
            Type argument = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                result = (Class<T>) argument;
            } else if (argument instanceof ParameterizedType) {
                result = (Class<T>) ((ParameterizedType) argument).getRawType();
            }
        }
        this.resultClass = result;
    }

    public abstract String getApiPath();
}
