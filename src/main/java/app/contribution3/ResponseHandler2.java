/*
 * Handles raw request responses for several owners, picking the case by type. Type 0 feeds work
 * details to the editor's tag selection, 1 loads the outline list, 2 forwards to a SingleEmitter,
 * 3 loads topic posts, 4 ends a user-card load, and any other value handles a failed filter
 * request. Owner and response are cast per case, so the type must match the owner given at
 * construction. Cases 1 to 4 and the default also act on failed or null responses.
 */
package app.contribution3;

import api.writing.HelpListResponse;
import api.writing.WorkDetailResult;
import okhttp3.OkHttpClient;
import app.syrenor.FilterFragment;
import app.syrenor.FilterGroupResponse;
import app.feed.model.ImageListResponse;
import app.fiction.model.NearbyUserResponse;
import streams.SingleEmitter;
import app.splitinstall.SplitUtils;
import app.topic4.TopicDetailViewModel;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.NetworkUtils;
import discover.DiscoverUserCardViewModel;

import java.util.Map;
import java.util.Objects;

public final class ResponseHandler2 implements ApiRequests.ResponseListener {

    public final int type;
    public final Object owner;

    public ResponseHandler2(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object response, int code, Map headers) {
        switch (this.type) {
            case 0:
                EditViewModel editViewModel = (EditViewModel) this.owner;
                WorkDetailResult workDetailResult = (WorkDetailResult) response;
                Objects.requireNonNull(editViewModel);
                // A failed reply leaves the tag selection as it was.
                if (ApiRequests.isSuccessResponse(workDetailResult)) {
                    editViewModel.setTagSelection(workDetailResult.data);
                    return;
                }
                return;
            case 1:
                OutlineViewModel outlineViewModel = (OutlineViewModel) this.owner;
                HelpListResponse helpListResponse = (HelpListResponse) response;
                Objects.requireNonNull(outlineViewModel);
                if (ApiRequests.isSuccessResponse(helpListResponse)) {
                    // A successful list sets canEdit to false and posts the outlines, and it posts
                    // helpUrl through errorData. Loading is cleared whether or not the reply
                    // succeeded.
                    outlineViewModel.canEdit = false;
                    outlineViewModel.outlinesData.setValue(helpListResponse.data);
                    outlineViewModel.errorData.setValue(helpListResponse.helpUrl);
                }
                outlineViewModel.setLoading(false);
                return;
            case 2:
                SingleEmitter emitter = (SingleEmitter) this.owner;
                OkHttpClient httpClient = ApiRequests.httpClient;
                // A null response is reported as NET_DISCONNECTED only when there is no
                // connection. With a connection, it is reported as an error carrying the code.
                if (response == null) {
                    if (!NetworkUtils.hasConnection(AppHelper.getApplication())) {
                        Throwable error = new Throwable("NET_DISCONNECTED");
                        emitter.emitError(error);
                    } else {
                        emitter.emitError(new Throwable("Empty response, code " + code));
                    }
                } else {
                    // Any non-null response is emitted as a success, because isSuccessResponse is
                    // not checked here.
                    emitter.emitSuccess(response);
                }
                return;
            case 3:
                TopicDetailViewModel topicDetailViewModel = (TopicDetailViewModel) this.owner;
                ImageListResponse imageListResponse = (ImageListResponse) response;
                Objects.requireNonNull(topicDetailViewModel);
                if (ApiRequests.isSuccessResponse(imageListResponse)) {
                    // Failed replies and successful ones with null or empty data both publish
                    // null, so observers see one empty state for both.
                    if (imageListResponse.data != null && !imageListResponse.data.isEmpty()) {
                        topicDetailViewModel.topicPostsLiveData.setValue(imageListResponse);
                        return;
                    }
                }
                topicDetailViewModel.topicPostsLiveData.setValue(null);
                return;
            case 4:
                DiscoverUserCardViewModel this$0 = (DiscoverUserCardViewModel) this.owner;
                NearbyUserResponse nearbyUserResponse = (NearbyUserResponse) response;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Only failed requests reach this listener (a successful card reaches userCard through
                // MultiTaskHandler), so loading ends here and the response itself is not read.
                this$0.isLoading().setValue(Boolean.FALSE);
                return;
            default:
                FilterFragment.FilterViewState viewState = (FilterFragment.FilterViewState) this.owner;
                FilterGroupResponse filterResponse = (FilterGroupResponse) response;
                SplitUtils.checkParameterNotNull(viewState, "this$0");
                // The response is not read, and null is always passed to setFilterResult.
                viewState.setFilterResult(null);
                return;
        }
    }
}
