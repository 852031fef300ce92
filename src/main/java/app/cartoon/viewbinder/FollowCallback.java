/*
 * Success handler for a follow request made from AuthorDelegate. It clears the delegate's pending
 * flag, marks the content as followed through its finished field, and redraws the follow button
 * from the updated model. A failure changes neither the flag nor the model.
 */
package app.cartoon.viewbinder;

import android.widget.TextView;

import app.core2.UserManager;
import app.splitinstall.SplitUtils;

import com.alibaba.fastjson.JSONObject;

import model.content.ContentInfo;

public final class FollowCallback implements UserManager.ResultCallback {

    public final AuthorDelegate owner;
    public final ContentInfo model;
    public final TextView tvFollow;

    public FollowCallback(AuthorDelegate authorDelegate, ContentInfo contentInfo, TextView textView) {
        this.owner = authorDelegate;
        this.model = contentInfo;
        this.tvFollow = textView;
    }

    @Override // app.core2.UserManager.ResultCallback
    public void onFailure() {
    }

    /**
     * Each captured value and the JSON result go through SplitUtils.checkParameterNotNull before
     * any state is written. finished is set to true here, while the unfollow callback writes
     * false.
     */
    @Override
    public final void onSuccess(Object obj) {
        AuthorDelegate authorDelegate = this.owner;
        ContentInfo contentInfo = this.model;
        TextView textView = this.tvFollow;
        JSONObject jSONObject = (JSONObject) obj;
        SplitUtils.checkParameterNotNull(authorDelegate, "this$0");
        SplitUtils.checkParameterNotNull(contentInfo, "$model");
        SplitUtils.checkParameterNotNull(textView, "$tvFollow");
        SplitUtils.checkParameterNotNull(jSONObject, "it");
        authorDelegate.followPending = false;
        contentInfo.finished = true;
        authorDelegate.updateFollowState(textView, contentInfo);
    }
}
