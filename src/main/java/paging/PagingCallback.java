package paging;

import java.util.List;
import java.util.Map;

import app.callbacks3.BaseResponse;
import app.callbacks3.PagedResponse;
import app.util2.ApiRequests;

/**
 * The reply to one page request of a PagingViewModel. The request counts as loading from the
 * moment its callback is made. A successful page moves the model's cursor to the next page and is
 * published; a failure publishes the server's message.
 */
public class PagingCallback<T> implements ApiRequests.ResponseListener<T> {
    public final PagingViewModel<T> viewModel;

    public PagingCallback(PagingViewModel<T> viewModel) {
        this.viewModel = viewModel;
        viewModel.loadingLiveData.postValue(true);
    }

    @Override
    public void onResponse(T result, int code, Map<String, List<String>> headers) {
        viewModel.loadingLiveData.postValue(false);
        BaseResponse response = result instanceof BaseResponse ? (BaseResponse) result : null;
        if (ApiRequests.isSuccessResponse(response)) {
            if (response instanceof PagedResponse) {
                PagedResponse<?> paged = (PagedResponse<?>) response;
                viewModel.page = paged.nextPage;
                viewModel.pageToken = paged.nextPageToken;
            }
            viewModel.dataLiveData.postValue(result);
        } else {
            viewModel.errorLiveData.postValue(ApiRequests.getMessage(response));
        }
    }
}
