/*
 * Handles the response to a room-join request. On success it stores the room id and signals the
 * join, and on a failed response with a body it posts the server message. Loading is cleared in
 * all cases.
 */
package app.contribution3;

import java.util.Map;

import app.callbacks3.BaseResponse;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

public final class LoadCallback implements ApiRequests.ResponseListener<BaseResponse> {

    public final WritingRoomJoinViewModel owner;
    /**
     * Holds the value copied into joinedRoomId when the request succeeds.
     */
    public final long startTime;

    public LoadCallback(WritingRoomJoinViewModel owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(BaseResponse response, int statusCode, Map map) {
        WritingRoomJoinViewModel viewModel = this.owner;
        long roomId = this.startTime;
        BaseResponse result = response;
        SplitUtils.checkParameterNotNull(viewModel, "this$0");
        if (ApiRequests.isSuccessResponse(result)) {
            viewModel.joinedRoomId = roomId;
            viewModel.joinResultLiveData.setValue(Boolean.TRUE);
        } else if (result != null) {
            viewModel.errorLiveData.setValue(result.message);
        }
        viewModel.setLoading(false);
    }
}
