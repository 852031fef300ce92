/*
 * Handles the result of a follow request for an episode's user. On success it marks that user as
 * followed and restyles the follow button. On failure it leaves both unchanged. The constructor
 * stores the four arguments in final fields, and they are read only when the callback fires.
 */
package app.click2;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core2.UserManager;
import app.fiction.model.EpisodeDetail;
import app.model4.UserInfo;
import app.fiction.model.UserBrief;
import app.splitinstall.SplitUtils;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

public final class FollowCallback implements UserManager.ResultCallback {
    public final View contextView;
    public final TextView followButton;
    public final View rootView;
    public final EpisodeDetail user;

    public FollowCallback(EpisodeDetail episodeDetail, TextView textView, View view, View rootView) {
        this.user = episodeDetail;
        this.followButton = textView;
        this.contextView = view;
        this.rootView = rootView;
    }

    @Override // app.core2.UserManager.ResultCallback
    public final void onFailure() {
    }

    @Override // app.core2.UserManager.ResultCallback
    public final void onSuccess(Object obj) {
        EpisodeDetail episodeDetail = this.user;
        TextView textView = this.followButton;
        View view = this.contextView;
        View root = this.rootView;
        // The JSON body is cast and checked, but none of its contents are read; success alone
        // drives the update.
        JSONObject json = (JSONObject) obj;
        SplitUtils.checkParameterNotNull(episodeDetail, "$it");
        SplitUtils.checkParameterNotNull(root, "$this_apply");
        SplitUtils.checkParameterNotNull(json, "<anonymous parameter 0>");
        UserBrief userInfo = episodeDetail.user;
        // If the user is missing, the flag is skipped, but the button below is still restyled.
        if (userInfo != null) {
            userInfo.isFollowing = true;
        }
        // The background comes from contextView's context, while the text and colour come from
        // rootView's resources, so the two views supply different parts of the new look.
        textView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.hc));
        textView.setText(root.getResources().getString(R.string.a_5));
        textView.setTextColor(root.getResources().getColor(R.color.ow));
    }
}
