/*
 * Response listener that, whatever result or code arrives, sets the owning SearchStateViewModel's
 * mutable loading value to true.
 */
package app.dialog3;

import com.alibaba.fastjson.JSONObject;

import app.util2.ApiRequests;

import java.util.Map;

public final class EnableCallback implements ApiRequests.JsonResponseListener {
    public final SearchStateViewModel owner;

    @Override
    public final void onJsonResponse(JSONObject result, int code, Map extra) {
        owner.getMutableLoading().setValue(Boolean.TRUE);
    }

    public EnableCallback(SearchStateViewModel searchStateViewModel) {
        this.owner = searchStateViewModel;
    }
}
