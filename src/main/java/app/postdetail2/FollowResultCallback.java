/*
 * Completes a follow request. On a success response it marks the user followed and refreshes that
 * adapter row. In every case it then logs a community quality record with the success state, error
 * code and message.
 */
package app.postdetail2;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.BaseResponse;
import app.core2.UserResponse;
import app.util2.ApiRequests;

import java.util.Map;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.module.base.sensors.AppQualityLogger;

public final class FollowResultCallback implements ApiRequests.ResponseListener {
    public final UserResponse.UserData user;
    public final PostDetailAdapter adapter;
    public final int position;
    public FollowResultCallback(final UserResponse.UserData user, final PostDetailAdapter adapter, final int position) {
        this.user = user;
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onResponse(final Object o, final int n, final Map map) {
        final UserResponse.UserData user = this.user;
        final RecyclerView.Adapter adapter = this.adapter;
        final int position = this.position;
        // The cast accepts null, so a missing response still reaches the logging below with
        // default values.
        final BaseResponse response = (CommentTopInfo.FollowResponse) o;
        if (ApiRequests.isSuccessResponse(response)) {
            user.isFollowing = true;
            adapter.notifyItemChanged(position);
        }
        // The state is 1 on success and 0 otherwise; success is checked a second time instead of
        // reusing the earlier result.
        final int successResponse = ApiRequests.isSuccessResponse(response) ? 1 : 0;
        // -1 marks the case of no response at all; a null response also gives the message result
        // is null.
        int errorCode = -1;
        if (response != null) {
            errorCode = response.errorCode;
        }
        String message;
        if ((response != null ? response.message : null) == null) {
            message = "result is null";
        }
        else {
            message = response.message;
        }
        final AppQualityLogger.Fields fields = new AppQualityLogger.Fields(); fields.setBizType("community"); fields.setDescription("CommunityFollowUser");
        fields.setState(successResponse); fields.setErrorCode(errorCode); fields.setErrorMessage(message);
        // The post and comment ids are fixed at -1 in this record.
        final Bundle bundle = new Bundle(); bundle.putInt("post_id", -1);
        bundle.putInt("comment_id", -1);
        fields.setBundle(bundle);
        AppQualityLogger.logQuality(fields);
    }
}
