/*
 * Listener for the reply to the request that UserManager.follow sends. It casts the reply to a
 * JSONObject and hands it, with the saved context, source and listener, to
 * UserManager.handleRelationResponse, together with a RelationAction that marks userId as
 * followed. The HTTP code and headers are ignored.
 */
package app.core2;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import app.util2.ApiRequests;

import java.util.Map;

public final class FollowCallback implements ApiRequests.ResponseListener {

    public FollowCallback(Context context, String source, UserManager.ResultCallback listener, String userId) {
        this.context = context;
        this.source = source;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public final void onResponse(Object result, int httpCode, Map headers) {
        Context context = this.context;
        String source = this.source;
        UserManager.ResultCallback listener = this.listener;
        String userId = this.userId;
        JSONObject json = (JSONObject) result;
        UserManager.RelationAction action = new UserManager.RelationAction(userId, true);
        UserManager.handleRelationResponse(context, json, source, listener, action);
    }

    public final Context context;
    public final String source;
    public final UserManager.ResultCallback listener;
    public final String userId;
}
