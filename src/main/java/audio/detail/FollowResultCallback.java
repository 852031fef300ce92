/*
 * Handles the answer to a follow request on a post detail page by changing the follow icon's
 * image.
 */
package audio.detail;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import com.toon.novel.ease.R;

import kotlin.Lazy;

import app.core2.UserManager;

import app.splitinstall.SplitUtils;

public final class FollowResultCallback implements UserManager.ResultCallback<JSONObject> {
    public final PostDetailFragment page;

    public FollowResultCallback(PostDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        PostDetailFragment page = this.page;
        // The returned JSON is never read. Only success itself matters.
        JSONObject it = (JSONObject) obj;
        Lazy<Boolean> lazyFlag = PostDetailFragment.Companion.getCanMakeSimilar();
        SplitUtils.checkParameterIsNotNull(page, "this$0");
        SplitUtils.checkParameterIsNotNull(it, "it");
        ImageView followIcon = page.followIcon;
        // If the icon view is not yet set, the method raises an error and never reaches
        // setImageResource.
        if (followIcon == null) {
            SplitUtils.throwUninitialized("ivFollow");
            throw null;
        }
        followIcon.setImageResource(R.drawable.cm);
    }

    @Override
    public void onFailure() {}
}
